package app.news.diff;

import androidx.recyclerview.widget.q_2;

import com.nordetor.ser.common.entities.MostListenedNewsEntity;

/**
 * Both checks use full equals, so any changed field makes two items count as different.
 */
public final class MostListenedNewsDiff extends q_2.e_2 {
    @Override
    public final boolean a(Object obj, Object obj2) {
        return ((MostListenedNewsEntity) obj).equals((MostListenedNewsEntity) obj2);
    }

    @Override
    public final boolean b(Object obj, Object obj2) {
        return ((MostListenedNewsEntity) obj).equals((MostListenedNewsEntity) obj2);
    }
}
