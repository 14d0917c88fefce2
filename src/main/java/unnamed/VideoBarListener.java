package unnamed;

/** The video bar's buttons (TakingBarVideoView). */
public interface VideoBarListener {
    /** Returns whether recording started. */
    boolean onStartRecord();
    void onStopRecord();
    void onOpenFilter();
    void onRandomFilter();
    void onRatioChanged(boolean isSquare);
}
