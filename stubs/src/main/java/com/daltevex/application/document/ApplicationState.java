/* Stand-in for the maker's document application framework: the open windows, in the order they were opened, and the view each shows (null for the empty view). */
package com.daltevex.application.document;

import com.daltevex.application.window.CPWindow;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class ApplicationState<V, W, C> {
    private final Map<CPWindow<W, C>, V> windows = new LinkedHashMap<>();

    public synchronized List<CPWindow<W, C>> getWindows() {
        return new ArrayList<>(windows.keySet());
    }

    public synchronized List<V> getViews() {
        List<V> views = new ArrayList<>(windows.values());
        views.removeIf(Objects::isNull);
        return views;
    }

    public synchronized V getView(CPWindow<W, C> window) {
        return windows.get(window);
    }

    public synchronized void setView(CPWindow<W, C> window, V view) {
        windows.put(window, view);
    }

    public synchronized void remove(CPWindow<W, C> window) {
        windows.remove(window);
    }
}
