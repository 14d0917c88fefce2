package unnamed;

/** Which face parts the makeup applies to; all on at first. */
public class MakeUpPartState {
    public boolean eyebrow = true;
    public boolean cheek = true;
    public boolean eye = true;
    public boolean lip = true;

    public void copyFrom(MakeUpPartState other) {
        eyebrow = other.eyebrow;
        cheek = other.cheek;
        eye = other.eye;
        lip = other.lip;
    }
}
