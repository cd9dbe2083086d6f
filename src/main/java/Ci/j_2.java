package Ci;

public final class j_2 extends m_2 {
    /**
     * Passes the string to m_2 unchanged and adds nothing else.
     */
    public j_2(String str) {
        super(str);
    }
}
