/*
 * Forwards this action's command to a handler component by reflection and, failing that, through
 * the handler's action maps. Each event is deferred to the Swing event thread, where the command
 * is turned into a method name ("do" plus the command with its first letter capitalized). A public
 * no-argument method is looked up first, then one taking an ActionEvent. Whichever is found is
 * cached per command and invoked. If neither exists, the parent action map and then the handler's
 * own action map are asked for an action under the command. Changing the handler clears both
 * caches.
 */
package com.caldalia.util;

import com.zfqjava.swing.ValueAction;

import java.awt.event.ActionEvent;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.JComponent;
import javax.swing.SwingUtilities;

public class DelegateAction extends ValueAction {

  /**
   * Property key; isGlobal expects a Boolean stored under it.
   */
  public static final String GLOBAL = "global";

  /**
   * Commands resolved to public no-argument handler methods.
   */
  protected Map<String, Method> methodMap1 = new HashMap<String, Method>();

  /**
   * Commands resolved to public handler methods taking one ActionEvent.
   */
  protected Map<String, Method> methodMap2 = new HashMap<String, Method>();

  private JComponent handler;

  /**
   * @return the global
   */
  public boolean isGlobal() {
    // The GLOBAL value must be set to a Boolean before this is called, since a missing value
    // cannot be unboxed to boolean.
    return (Boolean) getValue(GLOBAL);
  }

  public void setHandler(JComponent handler) {
    JComponent old = this.handler;
    // Setting the same handler again keeps the cached methods.
    if (old == handler) {
      return;
    }
    this.handler = handler;
    if (handler != null && handler.getClass().toString().contains("DiagramPane")) {
      System.out.println();
    }
    // Cached Methods belong to the previous handler's class, so they are discarded.
    methodMap1.clear();
    methodMap2.clear();
  }

  @Override
  public void actionPerformed(final ActionEvent e) {
    // With no handler the event is dropped.
    if (handler == null) {
      return;
    }
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        String command = (String) getValue(ACTION_COMMAND_KEY);
        // The lookup is repeated on every event; a found no-argument method means the ActionEvent
        // form is never searched or cached.
        findMethods(command, handler.getClass(), methodMap1, methodMap2);
        // A null event selects the no-argument call.
        if (invokeAction(command, handler, methodMap1, null)) {
          return;
        }

        if (invokeAction(command, handler, methodMap2, e)) {
          return;
        }
        
        // The parent map is tried before the handler's own map.
        ActionMap map = handler.getActionMap().getParent();
        Action action = map != null ? map.get(command) : null;
        if (action != null) {
          // The event is rebuilt with the handler as its source, keeping the original id and
          // command.
          action.actionPerformed(new ActionEvent(handler, e.getID(),
              e.getActionCommand()));
        } else {
          map = handler.getActionMap();
          action = map.get(getValue(ACTION_COMMAND_KEY));
          if (action != null) {
            action.actionPerformed(new ActionEvent(handler, e.getID(),
                e.getActionCommand()));
          }
        }
      }
    });

  }

  protected static boolean invokeAction(String command, Object object,
      Map<String, Method> map, ActionEvent e) {
    // Returns true whenever a method is cached, even if the call threw, so the caller's fallbacks
    // are skipped.
    Method method = map.get(command);
    if (method != null) {
      try {
        if (e == null) {
          method.invoke(object);
        } else {
          method.invoke(object, e);
        }
      } catch (IllegalArgumentException e1) {
        e1.printStackTrace();
      } catch (IllegalAccessException e1) {
        e1.printStackTrace();
      } catch (InvocationTargetException e1) {
        e1.printStackTrace();
      }
      return true;
    }
    return false;
  }
  
  protected static Method findMethods(String command, Class<?> c,
      Map<String, Method> methodMap1, Map<String, Method> methodMap2) {

    if (command == null || command.length() <= 0) {
      return null;
    }

    // For command "save" the buffer becomes "doSave": capacity is 2 plus the command length, and
    // index 2 is the command's first character.
    StringBuffer sb = new StringBuffer(2 + command.length());
    sb.append("do");
    sb.append(command);
    sb.setCharAt(2, Character.toUpperCase(sb.charAt(2)));
    String name = sb.toString();
    try {
      // getMethod finds only public methods, inherited ones included.
      Method method = c.getMethod(name);
      methodMap1.put(command, method);
      return method;
    } catch (SecurityException e1) {
      e1.printStackTrace();
    } catch (NoSuchMethodException e2) {
    }

    try {
      Method method = c.getMethod(name, java.awt.event.ActionEvent.class);
      methodMap2.put(command, method);
      return method;
    } catch (SecurityException e1) {
      e1.printStackTrace();
    } catch (NoSuchMethodException e2) {

    }

    return null;
  }

}
