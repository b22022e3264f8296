package app.table;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

import app.graph.layout.GraphController;
import app.treemap.GraphNode;

/**
 * Base class for actions that work on a {@link GraphView}.
 */
public abstract class AbstractGraphAction extends AbstractAction {

   protected final GraphView view;

   private GraphListener listener_;

   private boolean inactive_;

   /**
    * Creates a new action.
    * @param name the action's name
    * @param view the {@link GraphView}
    */
   protected AbstractGraphAction(String name, GraphView view) {
      super(name);

      // A default listener is installed, so notifications go out until setListener(null) removes
      // it.
      listener_ = new DefaultGraphListener();
      // This field is the value isActive reports and setActive stores; it starts true.
      inactive_  = true;

      this.view = view;
   }

   /**
    * Returns the listener notified about added and removed nodes.
    *
    * @return the listener, may be {@code null}
    */
   public GraphListener getListener() {
      return listener_;
   }

   /**
    * Sets the listener notified about added and removed nodes.
    *
    * @param value the new listener
    */
   public void setListener(GraphListener value) {
      listener_ = value;
   }

   protected GraphController getController(Graph2 graph) {
      return GraphController.of(graph);
   }

   protected GraphView getView(ActionEvent e) {
      // Passes both the event and this action's view to ActionFactory.resolveView.
      return ActionFactory.resolveView(e, view);
   }

   public boolean isActive() {
      return inactive_;
   }

   public void setActive(boolean value) {
      inactive_ = value;
   }

   /**
    * The listener is read through getListener, so an override decides who is notified; a null
    * listener means no call.
    */
   protected void notifyNodeRemoved(GraphNode node, Graph2 graph) {
      GraphListener listener = getListener();

      if (listener != null)
         listener.nodeRemoved(node);
   }

   protected void notifyNodeAdded(GraphNode node, Graph2 graph) {
      GraphListener listener = getListener();

      if (listener != null)
         listener.nodeAdded(node);
   }

   /**
    * Hears of the nodes that an action adds to its graph or removes from it.
    */
   public interface GraphListener {

      void nodeAdded(GraphNode node);

      void nodeRemoved(GraphNode node);
   }

   /**
    * The listener an action starts with: the action's view repaints, so that an added node shows
    * and a removed one goes at once.
    */
   class DefaultGraphListener implements GraphListener {

      public void nodeAdded(GraphNode node) {
         repaint();
      }

      public void nodeRemoved(GraphNode node) {
         repaint();
      }

      private void repaint() {
         if (view != null)
            view.updateView();
      }
   }
}
