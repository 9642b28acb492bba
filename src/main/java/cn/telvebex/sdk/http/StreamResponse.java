package cn.telvebex.sdk.http;

/** A response body that is not one of the registered models, kept as text. */
public class StreamResponse {

    private final String content;

    /**
     * Content is held as given; a null argument is kept.
     */
    public StreamResponse(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }
}
