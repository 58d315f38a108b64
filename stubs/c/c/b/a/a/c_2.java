// Stand-in for the AdMob ad request (obfuscated c.c.b.a.a.c) and its builder a_2.
package c.c.b.a.a;

public class c_2 {

    public final e_2 a = new e_2();

    public static class a_2 {

        public c_2 a() {
            return new c_2();
        }
    }
}
