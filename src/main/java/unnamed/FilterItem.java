package unnamed;

import com.brinedor.starcamera.camera.model.ResType;

/** A cell of the camera's filter strip: a filter's icon, or the "more" cell when it has no name. */
public class FilterItem {
    public String name;
    public String iconPath;
    public ResType resType;

    public FilterItem(String name, String iconPath, ResType resType) {
        this.name = name;
        this.iconPath = iconPath;
        this.resType = resType;
    }

    public boolean isMore() {
        return name == null;
    }
}
