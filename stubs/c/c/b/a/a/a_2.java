// Stand-in for the AdMob ad listener (obfuscated c.c.b.a.a.a): a() closed, d() loaded.
package c.c.b.a.a;

public abstract class a_2 {

    public void a() {
    }

    public void d() {
    }
}
