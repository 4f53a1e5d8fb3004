// Stand-in for the Android Wheel widget (kankan.wheel) adapter type, which no registry serves:
// what a WheelView shows.
package kankan.wheel.widget.adapters;

public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);
}
