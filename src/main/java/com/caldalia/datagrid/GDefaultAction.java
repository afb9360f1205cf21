/*
 * Wraps an existing Swing action, copying its name, descriptions, icon, command, accelerator and
 * mnemonic and mirroring its later property changes, and dispatches each event by reflection to a
 * list of handler objects. On every event it builds a method name from the action command, takes
 * the first handler with a matching public method, and shows a wait cursor on the event source
 * while calling it.
 */
package com.caldalia.datagrid;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * 默认动作,可设置多个处理实例来处理动作事件。 处理实例中必须有名为"do"加首字母大写的命令的方法,可选有参和无参数的方法实现动作的执行。
 * 
 */
public class GDefaultAction extends AbstractAction
{

	/**
	 * 处理实例列表
	 */
	private Vector handlers = new Vector();

	/**
	 * @param action
	 *            类型
	 * @param handler
	 *            处理实例
	 */
	public GDefaultAction(Action action, Vector handler)
	{

		if (action == null || handler == null)
			throw new NullPointerException("action and handler cannot be null");

		// 拷贝原有ACTION的内容
		putValue(Action.DEFAULT, action.getValue(Action.DEFAULT));
		putValue(Action.NAME, action.getValue(Action.NAME));
		putValue(Action.SHORT_DESCRIPTION, action
				.getValue(Action.SHORT_DESCRIPTION));
		putValue(Action.LONG_DESCRIPTION, action
				.getValue(Action.LONG_DESCRIPTION));
		putValue(Action.SMALL_ICON, action.getValue(Action.SMALL_ICON));
		putValue(Action.ACTION_COMMAND_KEY, action
				.getValue(Action.ACTION_COMMAND_KEY));
		putValue(Action.ACCELERATOR_KEY, action
				.getValue(Action.ACCELERATOR_KEY));
		putValue(Action.MNEMONIC_KEY, action.getValue(Action.MNEMONIC_KEY));
		
		// The given Vector itself replaces the empty default, so caller and action share one list
		// and addHandler or removeHandler change the caller's Vector too.
		this.handlers = handler;

		// 设置属性监听
		action.addPropertyChangeListener(new PropertyChangeListener()
		{

			public void propertyChange(PropertyChangeEvent e)
			{
				// Each later change on the wrapped action is stored here under the same key,
				// keeping name, icon or command in step.
				putValue(e.getPropertyName(), e.getNewValue());
			}
		});
	}

	/**
	 * 实现动作事件的方法
	 * 
	 */

	public void actionPerformed(ActionEvent e)
	{
		// Methods are looked up afresh on every event, so handler and command changes take effect
		// at once; the cursor is restored because invocation failures are caught, not thrown.
		findHandlerMethods();
		setCursor(e);
		System.out.println("*********************setCursor()");
		invokeHandlerMethods(e);
		resetCursor();
	}

	private Component component = null;
	private Cursor   oldCursor  = null;
	private void setCursor(ActionEvent e)
	{
		// A source that is not a Component leaves the field null, as resetCursor left it, so no
		// cursor changes.
		if (e.getSource() instanceof Component)
		{
			component = (Component) e.getSource();
		}
		if (component != null)
		{
			oldCursor = component.getCursor();
			component.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		}
	}

	private void resetCursor()
	{
		if (component != null)
		{
			component.setCursor(oldCursor);
		}
		component = null;
		oldCursor = null;
	}

	/**
	 * 获取所有实例句柄
	 */
	public Vector getHandlers()
	{
		return handlers;
	}

	/**
	 * 添加处理实例句柄
	 */
	public void addHandler(Object aHandler)
	{
		handlers.add(aHandler);
	}

	/**
	 * 移除处理实例句柄
	 */
	public void removeHandler(Object aHandler)
	{
		handlers.remove(aHandler);
	}

	/**
	 * Handler chosen by the last lookup; invokeHandlerMethods calls the found methods on this
	 * object.
	 */
	private Object handler;

	private Method noArgMethod; // [methodname]().

	private Method eventMethod; // [methodname(ActionEvent)]

	/**
	 * 查找实例的动作处理方法
	 */
	private void findHandlerMethods()
	{
		// 查找策略
		noArgMethod = null;
		eventMethod = null;

		// 查找类索引。如找到无参数或者1个参数的方法出现,则结束查找
		for (int index = 0; index < handlers.size(); index++)
		{
			// Handlers are tried in list order and the first with either method wins; if none has
			// one, both stay null and the event does nothing.
			handler = handlers.elementAt(index);
			findHandlerMethods0();
			if (noArgMethod != null || eventMethod != null)
				break;
		}
	}

	/** 处理查找动作实现方法 */
	private void findHandlerMethods0()
	{
		// 获取动作的命令字符串
		String command = (String) getValue(ACTION_COMMAND_KEY);

		// 查找方法名称。如果命令为空,则不进行查找
		if (command == null || command.length() <= 0)
			return;

		// 方法名为"do"加首字母大写的命令
		StringBuffer sb = new StringBuffer(2 + command.length());
		// Example: command "save" gives "dosave", and upper-casing index 2 makes "doSave".
		sb.append("do");
		sb.append(command);
		sb.setCharAt(2, Character.toUpperCase(sb.charAt(2)));
		String method = sb.toString();

		// 查找类  的方法
		Class handlerClass = handler.getClass();

		// 查找无参数方法
		try
		{
			// getMethod finds public methods only, inherited ones included; a missing method
			// passes silently through error, leaving the field null.
			noArgMethod = handlerClass.getMethod(method, null);
		}
		catch (NoSuchMethodException e)
		{
			error(e);
		}
		catch (SecurityException e)
		{
			error(e);
		}

		// 查找单一事件参数方法
		try
		{
			// Both signatures are searched even when the no-argument one exists;
			// invokeHandlerMethods then prefers the no-argument method.
			eventMethod = handlerClass.getMethod(method,
					new Class[] { ActionEvent.class });
		}
		catch (NoSuchMethodException e)
		{
			error(e);
		}
		catch (SecurityException e)
		{
			error(e);
		}
	}

	/** 执行查找到的动作方法 */
	private void invokeHandlerMethods(ActionEvent event)
	{
		if (noArgMethod != null)
		{
			try
			{
				noArgMethod.invoke(handler, null);
			}
			catch (IllegalAccessException e)
			{
				error(e);
			}
			catch (IllegalArgumentException e)
			{
				error(e);
			}
			catch (InvocationTargetException e)
			{
				error(e);
			}
		}
		else if (eventMethod != null)
		{
			try
			{
				eventMethod.invoke(handler, new Object[] { event });
			}
			catch (IllegalAccessException e)
			{
				error(e);
			}
			catch (IllegalArgumentException e)
			{
				error(e);
			}
			catch (InvocationTargetException e)
			{
				error(e);
			}
		}
	}

	/** 处理异常 */
	private void error(Exception e)
	{
		// Exceptions thrown inside the handler method and access failures print a stack trace;
		// lookup failures pass silently.
		if (e instanceof InvocationTargetException)
		{
			// Prints the exception thrown inside the handler method rather than its reflective
			// wrapper.
			Throwable t = ((InvocationTargetException) e).getTargetException();
			t.printStackTrace();
		}
		else if (e instanceof IllegalAccessException)
		{
			e.printStackTrace();
		}
	}
}
