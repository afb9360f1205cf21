package com.caldalia.model;

import com.caldalia.datagrid.DefaultDataGridModelEx;
import com.caldalia.model.eqs.EQSModelEdit;
import com.caldalia.model.eqs.EQSModelListener;
import com.caldalia.model.irt.IRTModel;
import com.caldalia.util.EQSUtilities;
import com.caldalia.util.MVLogger;

import java.io.File;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.event.EventListenerList;

/**
 * This class represents the abstract super class for all models. <BR>
 * A model manages the following components: <br>
 * 1: keys - including all keys for the model; <br>
 * 2: model listeners - Objects that are notified in the case the model is changed; <br>
 * 3: data grid models - the model for the grid which manages data.
 * 
 */
public abstract class AbstractModel implements ModelConstants, Serializable
{
	public static final long serialVersionUID = 3341896186007550764L;
	
	/**
	 * Each <code>Model</code> has a title.
	 */
	protected String title1 = "Multivariate Software IRT program.";

	/**
	 * The model for a data grid.
	 */
	protected transient DefaultDataGridModelEx dataGridModel;

	/**
	 * A list which includes all listeners who listens to the model. Any change of model will be forwarded to these listeners.
	 */
	protected EventListenerList listenerList = new EventListenerList();

	/**
	 * All keys of this model.
	 */
	protected ArrayList<Key> keys = new ArrayList<Key>();

	/**
	 * Maps between section and section keys.
	 */
	protected final Map<String, String[]> sectionKeys = new HashMap<String, String[]>();

	@Override
	public IRTModel clone()
	{
		try
		{
			// Object.clone makes a shallow copy, so the copy shares keys, listenerList and
			// dataGridModel with this model. Returns null when cloning is not supported.
			IRTModel model = (IRTModel) super.clone();
			return model;
		}
		catch (CloneNotSupportedException e)
		{
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Add a model listener.
	 * 
	 * @param l
	 */
	public void addModelListener(EQSModelListener l)
	{
		listenerList.add(EQSModelListener.class, l);
	}

	/**
	 * Remove a model listener.
	 * 
	 * @param l
	 */
	public void removeModelListener(EQSModelListener l)
	{
		listenerList.remove(EQSModelListener.class, l);
	}

	/**
	 * Notify all listeners that have registered interest for notification on this event type.
	 */
	protected void fireModelChanged(EQSModelEdit e)
	{
		// Guaranteed to return a non-null array
		Object[] listeners = listenerList.getListenerList();
		// Process the listeners last to first, notifying
		// those that are interested in this event
		for (int i = listeners.length - 2; i >= 0; i -= 2)
		{
			// The listener list stores (class, listener) pairs, hence the step of 2 and the
			// listener at i + 1.
			if (listeners[i] == EQSModelListener.class)
			{
				((EQSModelListener) listeners[i + 1]).modelChanged(e);
			}
		}
	}

	/**
	 * Return true if a data grid model has been loaded.
	 */
	public boolean isDataAvailable()
	{
		if (dataGridModel != null)
		{
			return true;
		}
		return false;
	}

	/**
	 * Return a title for the model.
	 * 
	 * @return the title of the model.
	 */
	public String getTitle()
	{
		Object value = getKeyValue("TITLE", "/TITLE");
		return value != null ? value.toString() : null;
	}

	/**
	 * Return the file name for the data.
	 * 
	 * @return the value of the DATA key with quotes removed, or null.
	 */
	public String getDataFilename()
	{
		String dataFilename = (String) getKeyValue("DATA", "/SPECIFICATIONS");
		// The DATA value may be stored quoted. Quotes are removed, e.g. 'a.dss' becomes a.dss.
		return dataFilename == null ? null : dataFilename.replaceAll("'", "");
	}

	/**
	 * Return count of variables.
	 * 
	 * @return the total count of variables for the model. If no data available, 1 is returned.
	 */
	public int getVariableCount()
	{
		if (isDataAvailable())
		{
			return dataGridModel.getColumnCount();
		}
		// Without data this returns 1, while getCaseCount returns 0.
		return 1;
	}

	/**
	 * Return count of cases for this model. If no data is available, return 0.
	 * 
	 * @return count of cases.
	 */
	public int getCaseCount()
	{
		if (dataGridModel != null)
		{
			return dataGridModel.getRowCount();
		}
		return 0;
	}

	/**
	 * Set input file for data editing and insert the DATA, CASES and VARIABLES keys.
	 * 
	 * @param inputFilename
	 *            the file name for the input data file.
	 * @throws IOException
	 */
	public void setDataFilename(String inputFilename) throws IOException
	{
		// This must run first, because the CASES and VARIABLES keys read the grid model it sets.
		// If DATA already names the same file and its grid is loaded, the grid is not reloaded and its
		// counts are reused.
		initDataGridModel(inputFilename);

		ArrayList<Key> keys = new ArrayList<Key>();
		Key key1 = new Key("DATA", inputFilename, "/SPECIFICATIONS", true, true);
		keys.add(key1);
		Key key = new Key("CASES", dataGridModel.getRowCount(), "/SPECIFICATIONS");
		keys.add(key);
		key = new Key("VARIABLES", dataGridModel.getColumnNames().length, "/SPECIFICATIONS");
		keys.add(key);
		insertKeys(keys);
	}

	/**
	 * The data file is used as the model for the data grid of the model.
	 * 
	 * @param inputFilename
	 *            the data to be used by data grid model. If it is <code>null</code>, an exception will be thrown out.
	 * 
	 * @throws IOException
	 */
	protected void initDataGridModel(String inputFilename) throws IOException
	{
		if (inputFilename == null)
		{
			throw new IllegalArgumentException("Filename of input data can not be null.");
		}

		// No need for created again, if the
		// input data is already set to the same value as before.
		String filename = getDataFilename();
		// Compared case-insensitively against the stored DATA value with quotes stripped. The
		// input is not stripped.
		if (filename != null && filename.equalsIgnoreCase(inputFilename) && dataGridModel != null)
		{
			return;
		}
		loadDataGridModel(inputFilename);
	}

	private void loadDataGridModel(String inputFilename) throws IOException
	{
		// Create the model from the dss file.
		dataGridModel = null;
		// A relative name is taken from the folder user.dir names, the model's folder while its text
		// is parsed: java.io.File itself does not follow a changed user.dir.
		File file = new File(inputFilename);
		if (!file.isAbsolute())
			file = new File(System.getProperty("user.dir"), inputFilename);
		dataGridModel = new DefaultDataGridModelEx(file, false);
	}

	/**
	 * The data grid is not stored with the model; it is read again from the DATA file.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		in.defaultReadObject();
		if (getDataFilename() != null)
		{
			loadDataGridModel(getDataFilename());
		}
	}

	/**
	 * Return data grid model for this model.
	 * 
	 * @return data grid model.
	 */
	public DefaultDataGridModelEx getDataGridModel()
	{
		return dataGridModel;
	}

	/**
	 * Return the name for all variables in this model.
	 * 
	 * @return names for all variables.
	 */
	public String[] getVariableNames()
	{
		// Requires loaded data, since getDataGridModel is null otherwise.
		return getDataGridModel().getColumnNames();
	}

	/**
	 * Return index of a variable with a specific name.
	 * 
	 * @param varName
	 *            - the name of a variable.
	 * @return index of the variable in all variables of the model, or -1.
	 */
	public int getVariableIndex(String varName)
	{
		String[] names = getVariableNames();
		for (int i = 0; i < names.length; i++)
		{
			// The comparison is case-insensitive, and the first matching column wins.
			if (names[i].equalsIgnoreCase(varName))
			{
				return i;
			}
		}
		return -1;
	}

	/**
	 * Return all keys in this model.
	 * 
	 * @return all keys' collection.
	 */
	public Collection<Key> getKeys()
	{
		return keys;
	}

	/**
	 * Return keys for a specific section. If no section is found, an empty array is retrieved.
	 * 
	 * @param section
	 * @return array of keys.
	 */
	public Key[] getKeys(String section)
	{
		ArrayList<Key> found = new ArrayList<Key>();
		for (Key key : keys)
		{
			// Every stored key must have a non-null section.
			if (key.getSection().equalsIgnoreCase(section))
			{
				found.add(key);
			}
		}
		return found.toArray(new Key[0]);
	}

	/**
	 * Get a key with a specific name. If not found, return null.
	 * 
	 * @param keyName
	 *            - the specifies a key.
	 * @param section
	 *            - the section which the key is associated with
	 * 
	 * @return key.
	 */
	public Key getKey(String keyName, String section)
	{
		for (Key key : keys)
		{
			if (key.compareTo(keyName, section) == 0)
			{
				return key;
			}
		}
		return null;
	}

	/**
	 * Get a key string for the key with the specified name and specified section. If not found, return empty string.
	 * 
	 * @param keyName
	 *            - the specifies a key.
	 * @param section
	 *            - the section which the key is associated with
	 * 
	 * @return key string.
	 */
	public String getKeyString(String keyName, String section)
	{
		for (Key key : keys)
		{
			if (key.compareTo(keyName, section) == 0)
			{
				Object values = key.getValue();
				// A collection value is written as " NAME = list" plus EOS. An empty collection
				// yields "" rather than key.toString().
				if (values != null && values instanceof Collection)
				{
					StringBuilder sb = new StringBuilder();
					Collection<?> vs = (Collection<?>) values;
					if (!vs.isEmpty())
					{
						sb.append(" ");
						sb.append(key.getName());
						sb.append(" = ");
						sb.append(getVariableListString(vs));
						sb.append(EOS);
					}
					return sb.toString();
				}
				return key.toString();
			}
		}
		return "";
	}

	/**
	 * Return value of a specific key in this model. If the key is not found, return null.
	 * 
	 * @param keyName
	 *            the key searched.
	 * @param section
	 *            - the section which the key is associated with
	 * @return the value for the key.
	 */
	public Object getKeyValue(String keyName, String section)
	{
		Key key = getKey(keyName, section);
		if (key != null)
		{
			return key.getValue();
		}
		return null;
	}

	/**
	 * Insert all keys(if existed not made changes)
	 * 
	 * @param keys
	 */
	public void insertKeys(Collection<Key> keys)
	{
		// Unlike editKeys, this never removes keys absent from the argument. Listeners are
		// notified once, after all keys, even if every result is NONE.
		EQSModelEdit edit = new EQSModelEdit(this);
		int eType;
		for (Key key : keys)
		{
			eType = editKey(key);
			edit.addEditObject(key, eType);
		}

		fireModelChanged(edit);
	}

	/**
	 * <p>
	 * This method is called only when the user finishes editing a updated string for the keys in a model. Specifically, for any keys appeared in input keys, keys in there original state will be
	 * updated if the keys are not what they used to be. Moreover, the keys in the model, which are not in the input keys, will be deleted.
	 * </p>
	 * 
	 * <p>
	 * For key which is DATA, a new data grid will be created accordingly. Thus it is a little bit complicated to handle key DATA.
	 * </p>
	 * 
	 * <br>
	 * <br>
	 * After keys edited, the changes must be propagated to all its dependent/registered models, i.e. the model has been changed and its internal structs must be adjusting to inform the changes in it.
	 * 
	 * @param keys
	 *            the keys from the text.
	 */
	public void editKeys(Collection<Key> keys)
	{
		EQSModelEdit edit = new EQSModelEdit(this);
		handleEditKeys(keys, edit);
		fireModelChanged(edit);
	}

	/**
	 * Handle the <code>keys</code>. They may be updated, inserted or removed.
	 * 
	 * @param keys
	 *            - keys to be handled.
	 * @param editObj
	 *            - in/out prarameter which is <code>EQSModelEdit</code> that is used to go into handle Redo/Undo.
	 */
	protected void handleEditKeys(Collection<Key> keys, EQSModelEdit editObj)
	{
		// With null keys nothing changes, but editKeys still fires an empty edit.
		if (keys == null) return;

		for (Key key : keys)
		{
			String keyName = key.getName();
			if (Key.isKey("DATA", keyName, key.getSection()))
			{
				// A changed DATA key reloads the grid before the key list itself is edited.
				updateDataKey(key);
			}
			key.edit(this.keys, editObj);
		}

		// Then remove keys that are not in the general key list.
		// This may be time consuming.
		ArrayList<Key> keysToRemove = new ArrayList<Key>();
		for (Key key : this.keys)
		{
			if (!key.contained(keys))
			{
				keysToRemove.add(key);
			}
		}
		for (Object key : keysToRemove)
		{
			this.keys.remove(key);
			editObj.addEditObject(key, Editable.REMOVED);
		}
	}

	/**
	 * If the dss name for <code>key<code> changes, data grid will well get updated.
	 * 
	 * @param key
	 */
	private void updateDataKey(Key key)
	{
		Key tmpKey = EQSUtilities.get(keys, key);
		// Requires a non-null key value.
		if (tmpKey == null || !key.getValue().equals(tmpKey.getValue()))
		{
			if (key.getSection().equalsIgnoreCase("/SPECIFICATIONS"))
			{
				try
				{
					initDataGridModel(key.getValue().toString().replaceAll("'", ""));
				}
				catch (IOException e)
				{
					MVLogger.log(Level.SEVERE, "Failed to op data file", e);
				}
			}
		}
	}

	/**
	 * The method is used to edit a specific key. Information of the <code>key</code> is to be updated, is to be inserted, is to be removed or is no need for updating.
	 * 
	 * @param key
	 *            the key currently being edited.
	 * @return one of Editable#UPDATED, Editable#INSERTED, Editable#REMOVED or Editable#NONE
	 */
	private int editKey(Key key)
	{
		String keyName = key.getName();
		String section = key.getSection();
		Object keyValue = key.getValue();
		Key tmpKey = getKey(keyName, section);

		// Remove the key if it is marked as not defined.
		if (tmpKey != null && !key.isDefined())
		{
			keys.remove(tmpKey);
			return Editable.REMOVED;
		}

		if (tmpKey != null)
		{
			if (!keyValue.equals(tmpKey.getValue()))
			{
				if (Key.isKey("DATA", keyName, key.getSection()))
				{
					if (key.getSection().equalsIgnoreCase("/SPECIFICATIONS"))
					{
						try
						{
							initDataGridModel(keyValue.toString().replaceAll("'", ""));
						}
						catch (IOException e)
						{
							MVLogger.log(Level.SEVERE, "Failed to op data file", e);
						}
					}
				}

				// The stored Key object is kept and only its value is replaced. The passed key is
				// not stored.
				tmpKey.setValue(keyValue);
				return Editable.UPDATED;
			}
			return Editable.NONE;
		}

		if (Key.isKey("DATA", keyName, key.getSection()))
		{
			if (key.getSection().equalsIgnoreCase("/SPECIFICATIONS"))
			{
				try
				{
					initDataGridModel(keyValue.toString().replaceAll("'", ""));
				}
				catch (IOException e)
				{
					MVLogger.log(Level.SEVERE, "Failed to op data file", e);
				}
			}
		}

		// Here the passed key object itself becomes part of the model.
		keys.add(key);

		return Editable.INSERTED;
	}

	/**
	 * Return a string representation of the given variable list. The string is consistent with EQS syntax.
	 * 
	 * @param variables
	 *            the variables that we want to have a string representation.
	 * @return a string representation of the given variable list
	 */
	public String getVariableListString(Collection<? extends Object> variables)
	{
		if (variables.isEmpty())
		{
			return "";
		}

		// Example: columns V1 to V6 and variables {V2, V3, V4, V6} give 'V2'-'V4','V6'. Runs
		// follow column order, not the order of variables.
		String[] tmp = this.getVariableNames();
		// Find translated variable indices w.r.t. keys.
		ArrayList<Integer> indices = new ArrayList<Integer>();
		for (int i = 0; i < tmp.length; i++)
		{
			// contains uses exact, case-sensitive matching. Every entry of variables must match a
			// column name, because indices.get(i) is read for each of them.
			if (variables.contains(tmp[i]))
			{
				indices.add(i);
			}
		}
		int startIndex, endIndex;
		// Find the start and end indices for every continuous variable list.
		// The start index and end index for the first variable list is [0], for the second one is
		// [1],and so on.
		int[] startIndices = new int[variables.size()];
		int[] endIndices = new int[variables.size()];
		// Index of the last run, or -1 before the first.
		int listCount = -1;
		for (int i = 0; i < variables.size(); i++)
		{
			startIndices[i] = -1;
			endIndices[i] = -1;
			startIndex = indices.get(i);
			if (i > 0 && startIndex == indices.get(i - 1) + 1)
			{
				endIndices[listCount] = startIndex;
			}
			else
			{
				listCount++;
				startIndices[listCount] = startIndex;
				endIndices[listCount] = startIndex;
			}
		}

		// Output the variable list constructed from start index
		// start vector and end index vector.
		StringBuilder result = new StringBuilder();

		int fromIndex;
		int toIndex;
		for (int i = 0; i <= listCount; i++)
		{
			fromIndex = startIndices[i];
			toIndex = endIndices[i];

			if (fromIndex == toIndex)
			{
				result.append("'" + tmp[fromIndex] + "'");
			}
			else
			{
				result.append("'" + tmp[fromIndex] + "'" + "-" + "'" + tmp[toIndex] + "'");
			}
			// Runs are separated by commas. A line break follows the comma after the eleventh run
			// (i == 10) only.
			if (i >= listCount)
			{
				result.append("");
			}
			else if (i == 10)
			{
				result.append("," + lineSeparator + " ");
			}
			else
			{
				result.append(",");
			}
		}
		return result.toString();
	}

	/**
	 * Returns a string representation of the title section of the model. The string is consist with EQS syntax. No empty line is appended to the string.
	 * 
	 * @return the string.
	 */
	public String getTitleString()
	{
		String result = "";
		result += "/TITLE";
		result += lineSeparator;
		if (getTitle() != null)
		{
			result += getTitle() + lineSeparator;
		}
		return result;
	}

	/**
	 * Return section string for a specific section.
	 * 
	 * @param section
	 */
	public String getSectionString(String section)
	{
		StringBuffer sb = new StringBuffer();
		sb.append(section + lineSeparator);

		// The section must be registered in sectionKeys, otherwise the lookup is null. Output
		// follows the order of that array, and keys the model lacks are skipped.
		for (String key : getSectionKeys(section))
		{
			Key tmpKey = getKey(key, section);
			if (tmpKey != null)
			{
				sb.append(tmpKey);
			}
		}

		return sb.toString();
	}

	public boolean isIRTModel()
	{
		// Returns true for every subclass that does not override it.
		return true;
	}

	/**
	 * @param keys
	 */
	public void edit(Collection<Key> keys)
	{
		EQSModelEdit edit = new EQSModelEdit(this);
		handleEditKeys(keys, edit);
		fireModelChanged(edit);

	}

	/**
	 * Get section keys for a specific section. Return <code>null</code> if nothing is retrieved.
	 * 
	 * @param section
	 *            - a specific section, e.g. /SPECIFICATIONS
	 * @return all keys associated with the section.
	 */
	public String[] getSectionKeys(String section)
	{
		// Each model's own map. HashMap lookup is exact and case-sensitive, unlike key sections
		// elsewhere.
		return sectionKeys.get(section);
	}
}
