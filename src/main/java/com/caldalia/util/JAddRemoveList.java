/*
 * Builds a two-list picker: items start in the left list and move to the right list through two
 * icon buttons, and the right list's contents are what the getters report as the selection. Each
 * list is backed by its own SortedListModel, and the button handlers and setSelectedIndices move
 * objects between the two models. The models must exist before initializeComponents builds the
 * JLists on them, and layoutPanel then places the finished components.
 */
package com.caldalia.util;

import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;

public class JAddRemoveList extends AbstractDialog implements Constants
{
	private JLabel				sourceLabel;
	private JLabel				targetLabel;
	private JScrollPane			sourceScroll;
	private JScrollPane			targetScroll;
	private JList				sourceList;
	private JList				targetList;
	private JButton				addButton;
	private JButton				removeButton;
	/**
	 * setListData(Object[]) replaces this instance, so a reference taken earlier from
	 * getSourceModel no longer backs the left list afterwards.
	 */
	private SortedListModel		sourceModel;
	private SortedListModel		targetModel;

	public JAddRemoveList()
	{
		sourceModel = new SortedListModel();
		targetModel = new SortedListModel();
		// layoutPanel later replaces this BorderLayout with a FormLayout, so the FormLayout is the
		// one that takes effect.
		setLayout(new BorderLayout());
		initializeComponents();
		layoutPanel();
	}

	protected void initializeComponents()
	{
		sourceLabel = new JLabel("Source");
		targetLabel = new JLabel("Target");
		sourceList = new JList(sourceModel);
		// Multiple interval selection lets one click move several non-adjacent items at once.
		sourceList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		sourceScroll = new JScrollPane(sourceList);
		sourceScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		targetList = new JList(targetModel);
		targetList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		targetScroll = new JScrollPane(targetList);
		targetScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		addButton = new JButton(addIcon);
		addButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// getSelectedValues returns a fresh array, so removing from the model inside the
				// loop does not disturb the iteration; with nothing selected the loop does
				// nothing.
				Object[] values = sourceList.getSelectedValues();
				for (int index = 0; index < values.length; index++)
				{
					// Each value is added to the target before it is removed from the source.
					targetModel.addElement(values[index]);
					sourceModel.removeElement(values[index]);
				}
			}
		});

		removeButton = new JButton(removeIcon);
		removeButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				// Mirror of the add handler: selected target values go back into the source model.
				Object[] values = targetList.getSelectedValues();
				for (int index = 0; index < values.length; index++)
				{
					sourceModel.addElement(values[index]);
					targetModel.removeElement(values[index]);
				}
			}
		});
	}

	private void layoutPanel()
	{
		// The two buttons are stacked in one column with a 6dlu gap row between them.
		FormLayout buttonLayout = new FormLayout("pref", "pref,6dlu,pref");
		JPanel buttonPanel = new JPanel(buttonLayout);
		CellConstraints cc = new CellConstraints();
		buttonPanel.add(addButton, cc.xy(1, 1));
		buttonPanel.add(removeButton, cc.xy(1, 3));

		// Columns 1 and 5 hold the lists and grow equally from 70dlu, column 3 holds the button
		// panel between 9dlu gaps, and row 2 is at least 60dlu high and takes any extra height.
		FormLayout formLayout = new FormLayout(
		// 1 2 3 4 5
		"70dlu:grow,9dlu,p,9dlu,70dlu:grow", // columns
		// 1 2
		"pref,fill:60dlu:grow(1)"); // rows
		setLayout(formLayout);
		add(sourceLabel, cc.xy(1, 1));
		add(sourceScroll, cc.xy(1, 2));
		add(targetLabel, cc.xy(5, 1));
		add(targetScroll, cc.xy(5, 2));
		add(buttonPanel, cc.xy(3, 2, CellConstraints.CENTER, CellConstraints.CENTER));
	}

	public String getSourceLabel()
	{
		return (sourceLabel.getText());
	}

	public void setSourceLabel(String label)
	{
		String oldValue = sourceLabel.getText();
		String newValue = label;
		sourceLabel.setText(label);
		// Component.firePropertyChange sends no event when old and new values are equal and
		// non-null.
		firePropertyChange("sourceLabel", oldValue, newValue);
	}

	public String getTargetLabel()
	{
		return (targetLabel.getText());
	}

	public void setTargetLabel(String label)
	{
		String oldValue = targetLabel.getText();
		String newValue = label;
		targetLabel.setText(label);
		firePropertyChange("targetLabel", oldValue, newValue);
	}

	public String getAddLabel()
	{
		return (addButton.getText());
	}

	public void setAddLabel(String label)
	{
		String oldValue = addButton.getText();
		String newValue = label;
		addButton.setText(label);
		firePropertyChange("addLabel", oldValue, newValue);
	}

	public String getRemoveLabel()
	{
		return (removeButton.getText());
	}

	public void setRemoveLabel(String label)
	{
		String oldValue = removeButton.getText();
		String newValue = label;
		removeButton.setText(label);
		firePropertyChange("removeLabel", oldValue, newValue);
	}

	public SortedListModel getSourceModel()
	{
		return (sourceModel);
	}

	public SortedListModel getTargetModel()
	{
		return (targetModel);
	}

	public void setListData(Object[] data)
	{
		// The target model is left as it is, so items already moved to the right list stay there.
		sourceModel = new SortedListModel(data);
		sourceList.setModel(sourceModel);
	}

	public void setListData(Collection data)
	{
		// Unlike the array overload, this refills the existing model, so references from
		// getSourceModel stay valid.
		sourceModel.setListData(data);
		sourceList.setModel(sourceModel);
	}

	/**
	 * The indices are positions in the source model at call time; each element found there is
	 * moved to the target.
	 */
	public void setSelectedIndices(int[] indices)
	{
		// Look up all elements first, since removing shifts the source indices
		Object[] objects = new Object[indices.length];
		for (int i = 0; i < indices.length; i++)
		{
			int index = indices[i];
			objects[i] = sourceModel.findElementAt(index);
		}
		for (int i = 0; i < objects.length; i++)
		{
			Object object = objects[i];
			// Here removal from the source comes before adding to the target, the reverse of the
			// button handlers.
			sourceModel.removeElement(object);
			targetModel.addElement(object);
		}
	}

	/**
	 * "Selected" here means the items sitting in the target list, not the highlighted rows.
	 */
	public int[] getSelectedIndices()
	{
		return (targetModel.getIndices());
	}

	public Object[] getSelectedValues()
	{
		// Returns every element of the target model, whether highlighted or not, as a new array.
		return (targetModel.getAllElements().toArray());
	}

	public JList getSourceList()
	{
		return (sourceList);
	}

	public JList getTargetList()
	{
		return (targetList);
	}
}
