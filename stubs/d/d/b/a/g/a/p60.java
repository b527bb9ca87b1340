// Stand-in for the mobile-ads SDK's adapter creator given to the client.
package d.d.b.a.g.a;

public final class p60 {
}
