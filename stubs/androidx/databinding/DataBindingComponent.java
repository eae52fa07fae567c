/*
 * Stand-in for androidx.databinding's DataBindingComponent (the runtime AAR is not served): the
 * generated mapper only names the type.
 */
package androidx.databinding;

public interface DataBindingComponent {
}
