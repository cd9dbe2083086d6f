/*
 * Carries one program as a navigation direction toward the section detail action. It holds the
 * same payload type as ActionToProgramDetail and stores it under the same "entryArg" key; the two
 * classes differ only in the action id returned and in the text of toString. equality and hashing
 * follow the program alone.
 */
package app.common;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import com.nordetor.ser.R;
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry;

import java.io.Serializable;

public final class ActionToSectionDetail implements NavDirections {

    public final ProgramEntry.Program program;

    public ActionToSectionDetail(ProgramEntry.Program program) {
        this.program = program;
    }

    @Override
    public int getActionId() {
        return R.id.actionToSectionDetailFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Branch order matters: Parcelable wins over Serializable, and a ProgramEntry that is
        // neither ends in an exception rather than an empty Bundle.
        if (Parcelable.class.isAssignableFrom(ProgramEntry.class)) {
            bundle.putParcelable("entryArg", program);
        } else if (Serializable.class.isAssignableFrom(ProgramEntry.class)) {
            bundle.putSerializable("entryArg", (Serializable) (Object) program);
        } else {
            throw new UnsupportedOperationException(
                    ProgramEntry.class.getName() + " must implement Parcelable or Serializable or must be an Enum."
            );
        }
        return bundle;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Because of this check, equal programs inside the two different direction classes still
        // compare unequal.
        if (!(o instanceof ActionToSectionDetail)) return false;
        ActionToSectionDetail that = (ActionToSectionDetail) o;
        // A null program throws here, and also in hashCode.
        return program.equals(that.program);
    }

    @Override
    public int hashCode() {
        return program.hashCode();
    }

    @Override
    public String toString() {
        return "ActionToSectionDetailFragment(entryArg=" + program + ")";
    }
}
