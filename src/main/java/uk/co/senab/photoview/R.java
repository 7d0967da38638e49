package uk.co.senab.photoview;

public final class R {
    public static final class layout {
        public static int main = 2130903126;
    }
    public static final class string {
        public static int app_name = 2131361805;
    }
}
