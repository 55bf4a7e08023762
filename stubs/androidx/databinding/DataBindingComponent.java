package androidx.databinding;

/*
 * Stand-in for the data-binding compiler's generated androidx.databinding.DataBindingComponent
 * (the data-binding runtime is not on Maven Central). The app declares no instance binding
 * adapters, so the component has no members.
 */
public interface DataBindingComponent {
}
