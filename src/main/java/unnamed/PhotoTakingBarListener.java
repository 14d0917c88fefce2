package unnamed;

/** The photo bar's buttons (TakingBarPhotoView). */
public interface PhotoTakingBarListener {
    void onRandomFilterClicked();
    void onCaptureClicked();
    void onFilterClicked();
    void onPhotoSelectClicked();
    void onTemplateClicked();
}
