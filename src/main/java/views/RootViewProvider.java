package views;

import androidx.viewbinding.ViewBinding;

/**
 * A hand-written view binding: gives the root view of its inflated layout (the ViewBinding
 * contract, so the bindings go wherever a ViewBinding is taken).
 */
public interface RootViewProvider extends ViewBinding {
}
