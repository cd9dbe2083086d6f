/*
 * Carries one program as a navigation direction toward the program detail action. getArguments
 * stores the program under the key "entryArg" as a Parcelable or a Serializable, choosing by what
 * ProgramEntry implements. equals, hashCode and toString all derive from the program alone, so
 * equal programs give equal directions.
 */
package app.common;

import androidx.navigation.NavDirections;

import android.os.Bundle;
import android.os.Parcelable;

import com.nordetor.ser.R;
import com.nordetor.ser.presentation.screens.home.serpod.programs.ProgramEntry;

import java.io.Serializable;

public final class ActionToProgramDetail implements NavDirections {

    public final ProgramEntry.Program program;

    public ActionToProgramDetail(ProgramEntry.Program program) {
        this.program = program;
    }

    @Override
    public int getActionId() {
        return R.id.actionToProgramDetailFragment;
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Parcelable is tested before Serializable, so a class implementing both is stored as a
        // Parcelable. A class implementing neither makes this method throw
        // UnsupportedOperationException.
        if (Parcelable.class.isAssignableFrom(ProgramEntry.class)) {
            bundle.putParcelable("entryArg", program);
        } else if (Serializable.class.isAssignableFrom(ProgramEntry.class)) {
            // The cast through Object lets this compile regardless of Program's declared
            // supertypes.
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
        // The instanceof test means an ActionToSectionDetail holding the same program is never
        // equal to this one.
        if (!(o instanceof ActionToProgramDetail)) return false;
        ActionToProgramDetail that = (ActionToProgramDetail) o;
        return program.equals(that.program);
    }

    @Override
    public int hashCode() {
        return program.hashCode();
    }

    @Override
    public String toString() {
        return "ActionToProgramDetailFragment(entryArg=" + program + ")";
    }
}
