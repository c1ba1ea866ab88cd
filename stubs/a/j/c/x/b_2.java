// Stand-in for Firebase's pushed message: made from a title and a body.
package a.j.c.x;

public class b_2 {

    /** The message's notification part: a is the title, b the body. */
    public static class Notification {
        public final String a;
        public final String b;

        Notification(String title, String body) {
            a = title;
            b = body;
        }
    }

    private final Notification notification;

    public b_2(String title, String body) {
        notification = new Notification(title, body);
    }

    public Notification h() {
        return notification;
    }
}
