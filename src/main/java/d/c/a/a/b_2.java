package d.c.a.a;

import java.util.List;

import app.media.MediaAppDetails;

public final class b_2 {

    /**
     * Receives, on the main thread, the apps that c_2 found.
     */
    public interface a {
        void a(List<MediaAppDetails> apps);
    }
}
