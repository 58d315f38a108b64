// Stand-in for the AdMob request data (obfuscated c.c.b.a.a.e) that a c_2 request carries.
package c.c.b.a.a;

public class e_2 {
}
