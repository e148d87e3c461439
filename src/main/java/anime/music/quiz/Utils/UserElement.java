/*
 * A user's record for Firebase: premium state, a count, a billing token, an expiry time kept as
 * text, and whether they have rated.
 */
package anime.music.quiz.Utils;

import com.google.firebase.database.IgnoreExtraProperties;

@IgnoreExtraProperties
public class UserElement {
    public boolean premium;
    public int count;
    public String billingToken;
    public String expireTime;
    public boolean rated;

    /**
     * Firebase needs this empty constructor to build the object when reading data.
     */
    public UserElement() {
    }

    public UserElement(boolean premium, int count,String billingToken,String expireTime, boolean rated) {
        this.premium = premium;
        this.count = count;
        this.billingToken=billingToken;
        this.expireTime=expireTime;
        this.rated=rated;
    }
}
