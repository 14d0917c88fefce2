package com.brinedor.starcamera.commonview;

/** The share targets of the camera's result view. */
public class EnumState {
    public enum ShareState {
        WECHAT, MOMENT, QQ, FACEBOOK, LINE, TWITTER, SINA, INSTAGRAM, MORE;

        /** The target of a stored name; an unknown name gives MORE. */
        public static ShareState toEnum(String name) {
            for (ShareState s : values()) {
                if (s.name().equals(name)) {
                    return s;
                }
            }
            return MORE;
        }
    }
}
