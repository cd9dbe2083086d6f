package app.detail.diff;

import androidx.recyclerview.widget.q_2;

import com.nordetor.ser.domain.entities.DetailDomainEntity;

/**
 * Both checks compare with equals; an item matches only when equals holds.
 */
public final class DetailDiff extends q_2.e_2 {
    @Override
    public final boolean a(Object obj, Object obj2) {
        return ((DetailDomainEntity) obj).equals((DetailDomainEntity) obj2);
    }

    @Override
    public final boolean b(Object obj, Object obj2) {
        return ((DetailDomainEntity) obj).equals((DetailDomainEntity) obj2);
    }
}
