// Stand-in for androidx.databinding.DataBindingComponent (the data-binding runtime,
// androidx.databinding:databinding-runtime, which Maven Central does not serve). In the real
// runtime the compiler generates its getters for instance binding adapters; this app's adapters
// are all static, so it has none.
package androidx.databinding;

public interface DataBindingComponent {
}
