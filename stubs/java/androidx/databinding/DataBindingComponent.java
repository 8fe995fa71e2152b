// Stand-in for androidx.databinding's runtime, which Maven Central doesn't serve. Written from the
// app's binding classes, which only pass a component along.
package androidx.databinding;

/**
 * Marker for the object that supplies binding adapters. The app's layouts use none, so every
 * caller passes null or an empty implementation.
 */
public interface DataBindingComponent {
}
