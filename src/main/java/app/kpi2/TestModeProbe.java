package app.kpi2;

/**
 * Holds static data only; loading the class runs the test-mode probe below.
 */
public abstract class TestModeProbe
{

    public TestModeProbe()
    {
    }

    public static final byte obfuscatedKey[] = "REPLACE_WITH_30_BYTE_KEY_VALUE".getBytes();

    static 
    {
        // Loads the test-mode class when present; its absence is ignored
        try
        {
            Class.forName("com.v3d.zalveren.testmode.TestModeTest");
        }
        catch(ClassNotFoundException classnotfoundexception) { }
    }
}
