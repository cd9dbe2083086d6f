package Ci;

public class m_2 extends wi.f_2 {
    /**
     * Passes the string to wi.f_2 unchanged and adds no members.
     */
    public m_2(String str) {
        super(str);
    }
}
