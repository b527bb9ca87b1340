// Stand-in for the mobile-ads SDK's AdSize: i and q are predefined sizes, d_4 marks an anchored
// adaptive size.
package d.d.b.a.a;

public final class f_2 {
    public static final f_2 i = new f_2(-3, -4);
    public static final f_2 q = new f_2(320, 50);

    public boolean d_4;
    private final int width;
    private final int height;

    public f_2(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
