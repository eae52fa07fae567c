/*
 * Stand-in for androidx.databinding's ViewDataBinding (the runtime AAR is not served): the generated
 * mapper only names the type.
 */
package androidx.databinding;

/**
 * Empty here, unlike the library class, which holds the root view and runs the bindings.
 */
public abstract class ViewDataBinding {
}
