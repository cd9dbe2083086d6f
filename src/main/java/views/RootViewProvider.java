package views;

import androidx.viewbinding.ViewBinding;

/**
 * The name the hand-kept bindings in ui.binding give to a view binding: a binding whose getRoot()
 * hands back the root of its inflated layout.
 */
public interface RootViewProvider extends ViewBinding {
}
