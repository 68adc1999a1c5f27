package de.galvirix.instanceGraphEditor.ui.parts;

import java.util.LinkedHashMap;
import java.util.Map;

import org.eclipse.draw2d.IFigure;
import org.eclipse.draw2d.geometry.Rectangle;

/**
 * Moves the figures in a fixed number of steps from the bounds they had before a layout to the
 * bounds the layout gave them.
 */
public class GraphAnimation {

  static final int STEPS = 10;

  /**
   * Static state: one recording and one animation at a time, for all viewers.
   */
  private static boolean recording;
  private static int progress;
  // Insertion order puts a container before its children, so a child's bounds are set after its
  // container has moved it.
  private static Map<IFigure, Rectangle> initialStates = new LinkedHashMap<IFigure, Rectangle>();
  private static Map<IFigure, Rectangle> finalStates = new LinkedHashMap<IFigure, Rectangle>();

  /** Remembers the bounds of the container's children, only while captureLayout runs. */
  public static void recordInitialState(IFigure container) {

    if (!recording) {
      return;
    }
    for (Object child : container.getChildren()) {
      IFigure figure = (IFigure) child;
      // A figure's first recorded bounds win if the layout visits its container twice.
      if (!initialStates.containsKey(figure)) {
        initialStates.put(figure, figure.getBounds().getCopy());
      }
    }
  }

  /**
   * Validates root, which runs the layout, and remembers the new bounds of the recorded figures.
   *
   * @return true if any of them moved or resized
   */
  public static boolean captureLayout(IFigure root) {

    initialStates.clear();
    finalStates.clear();
    progress = 0;
    recording = true;
    try {
      root.validate();
    } finally {
      // Cleared even if the layout throws.
      recording = false;
    }

    boolean changed = false;
    for (Map.Entry<IFigure, Rectangle> entry : initialStates.entrySet()) {
      Rectangle bounds = entry.getKey().getBounds().getCopy();
      finalStates.put(entry.getKey(), bounds);
      changed |= !bounds.equals(entry.getValue());
    }
    // Nothing moved: the maps are emptied so step and end touch no figure.
    if (!changed) {
      initialStates.clear();
      finalStates.clear();
    }
    return changed;
  }

  /** Sets each figure one step further; true while steps remain. */
  public static boolean step() {

    progress++;
    for (Map.Entry<IFigure, Rectangle> entry : initialStates.entrySet()) {
      Rectangle start = entry.getValue();
      Rectangle end = finalStates.get(entry.getKey());
      // Integer interpolation: an x going from 0 to 100 is 30 at progress 3 and exactly 100 at
      // progress 10.
      entry.getKey().setBounds(new Rectangle(
          start.x + (end.x - start.x) * progress / STEPS,
          start.y + (end.y - start.y) * progress / STEPS,
          start.width + (end.width - start.width) * progress / STEPS,
          start.height + (end.height - start.height) * progress / STEPS));
    }
    // Callers stop at false: an eleventh call would set bounds 110% of the way.
    return progress < STEPS;
  }

  /** Puts every figure at its new bounds and forgets all. */
  public static void end() {

    for (Map.Entry<IFigure, Rectangle> entry : finalStates.entrySet()) {
      entry.getKey().setBounds(entry.getValue());
    }
    initialStates.clear();
    finalStates.clear();
  }
}
