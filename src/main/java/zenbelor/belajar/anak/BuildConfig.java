package zenbelor.belajar.anak;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
