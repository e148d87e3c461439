/*
 * Plain data holder for one music entry: an anime name, a URL, an anime id and its own id, read
 * and written only through getters and setters.
 */
package anime.music.quiz.Utils;

public class MusicElement {
    private String anime;

    private String url;
    private int animeid;
    private int id;

    /**
     * Private, so outside code cannot create instances with new.
     */
    private MusicElement(){}

    public String getAnime() {
        return anime;
    }

    public String getUrl() {
        return url;
    }

    public int getAnimeid() {
        return animeid;
    }

    public int getId() {
        return id;
    }

    public void setAnime(String anime) {
        this.anime = anime;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setAnimeid(int animeid) {
        this.animeid = animeid;
    }

    public void setId(int id) {
        this.id = id;
    }
}
