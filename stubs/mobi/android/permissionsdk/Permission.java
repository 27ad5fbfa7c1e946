package mobi.android.permissionsdk;

/**
 * Stand-in for the permission-guide SDK's Permission (the SDK is not served): one requested permission and
 * whether the user granted it.
 */
public class Permission {

    public final String name;
    public final boolean granted;

    public Permission(String name, boolean granted) {
        this.name = name;
        this.granted = granted;
    }

    public boolean isGranted() {
        return granted;
    }
}
