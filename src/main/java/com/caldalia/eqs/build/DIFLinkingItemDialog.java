/*
 * Builds the second step of a DIF setup: a Swing dialog that lists every item of the reference run
 * and of each other run, pairs items across runs, and writes the pairs into a shared
 * DIFLinkingModel. The constructor reads run indices and item names from that model to fill two
 * source lists. The add-all button fills a third list with one LinkingObject for each
 * reference/other item pair whose names are equal. Listeners keep the buttons in step with the
 * lists. Next or Done copies every pair into the model, and Done also closes the dialog with
 * OK_OPTION.
 */
package com.caldalia.eqs.build;

import com.jgoodies.forms.builder.PanelBuilder;
import com.jgoodies.forms.layout.CellConstraints;
import com.jgoodies.forms.layout.FormLayout;
import com.caldalia.util.AbstractDialog;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class DIFLinkingItemDialog extends AbstractDialog
{
	private JRadioButton meanMethodButton;
	
	private JRadioButton sigmaMethodButton;
	
	private JRadioButton weightedMethodButton;
	
	private JRadioButton haebaraMethodButton;
	
	private JRadioButton stockingMethodButton;
	
	private JRadioButton chisquareMethodButton;
	
	private JCheckBox iterativeBox;
	
	private JList referenceGroupList;
	
	private JScrollPane referenceGroupScroll;
	
	private JList otherGroupList;
	
	private JScrollPane otherGroupScroll;
	
	private JList linkingGroupList;
	
	private JScrollPane linkingGroupScroll;
	
	private JButton addButton;
	
	private JButton addAllButton;
	
	private JButton removeButton;
	
	private JButton removeAllButton;
	
	private JButton doneButton;
		
	/**
	 * Shared with the caller: it supplies the runs and item names shown in the source lists, and
	 * it receives the linking pairs when Next or Done is pressed.
	 */
	private DIFLinkingModel linkingModel;
	
	/**
	 * Backing model of the linking list. Its size decides whether Next and Done are enabled, and
	 * its contents are what gets copied into linkingModel.
	 */
	private DefaultListModel linkingGroupListModel;
	
	public DIFLinkingItemDialog(DIFLinkingModel linkingModel)
	{
		super();
		/** if NULL pointer of linking model */
		if(linkingModel==null)
		{
			throw new IllegalArgumentException("Null pointer of linking model");
		}
		this.linkingModel=linkingModel;
		// initializeComponents must run before layoutPanel, which places the components it
		// creates. Both run after linkingModel is set, because building the lists reads it.
		this.initializeComponents();
		this.layoutPanel();
	}

	protected void initializeComponents()
	{
		super.initializeComponents();
		// Relabelled Next; the shared listener added below copies the linking pairs into the model
		// when it is pressed.
		okButton.setText("Next");
		/** build method buttons */
		meanMethodButton=new JRadioButton("Mean/Mean");
		sigmaMethodButton=new JRadioButton("Mean/Sigma");
		weightedMethodButton=new JRadioButton("Weighted mean and sigma");
		haebaraMethodButton=new JRadioButton("Haebara\'s test characteristic");
		stockingMethodButton=new JRadioButton("Stocking and Lord\'s test");
		chisquareMethodButton=new JRadioButton("Minimum chi-square");
		ButtonGroup group=new ButtonGroup();
		group.add(meanMethodButton);
		group.add(sigmaMethodButton);
		group.add(weightedMethodButton);
		group.add(haebaraMethodButton);
		group.add(stockingMethodButton);
		group.add(chisquareMethodButton);
		// Mean/Sigma is preselected and is the only method button left enabled, so no other method
		// can be chosen. The iterative option below is likewise fixed off.
		sigmaMethodButton.setSelected(true);
		meanMethodButton.setEnabled(false);
		weightedMethodButton.setEnabled(false);
		haebaraMethodButton.setEnabled(false);
		stockingMethodButton.setEnabled(false);
		chisquareMethodButton.setEnabled(false);
		/** build iterative linking box */
		iterativeBox=new JCheckBox("Perform iterative linking",false);
		iterativeBox.setEnabled(false);
		/** build source (reference) group viewer */
		referenceGroupList=new JList(this.createListModel(this.linkingModel.getReferenceGroupIndex()));
		referenceGroupList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		referenceGroupScroll=new JScrollPane(this.referenceGroupList);
		referenceGroupScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		/** build target group viewer */
		otherGroupList=new JList(this.createListModel(this.linkingModel.getOtherGroupIndices()));
		otherGroupList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		otherGroupScroll=new JScrollPane(this.otherGroupList);
		otherGroupScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		/** build linking group viewer */
		this.linkingGroupListModel=new DefaultListModel();
		this.linkingGroupList=new JList(this.linkingGroupListModel);
		this.linkingGroupList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		linkingGroupScroll=new JScrollPane(this.linkingGroupList);
		linkingGroupScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
		/** build add button */
		addButton=new JButton(addIcon);
		// Add, Remove and Done start disabled until the listeners below see a selection or a
		// non-empty linking list. The add-all button is left enabled from the start.
		addButton.setEnabled(false);
		/** build add all button */
		addAllButton=new JButton(addAllIcon);
		/** build remove button */
		removeButton=new JButton(removeIcon);
		removeButton.setEnabled(false);
		/** build remove all button */
		removeAllButton=new JButton(removeAllIcon);
		removeAllButton.setEnabled(false);
		/** build done button */
		doneButton=new JButton("Done");
		doneButton.setEnabled(false);
		/** add action listeners */
		ListSelectionListener listSelectionListener=new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e)
			{
				int[] referenceIndices=referenceGroupList.getSelectedIndices();
				int[] otherIndices=otherGroupList.getSelectedIndices();
				addButton.setEnabled((referenceIndices!=null)&&(referenceIndices.length>0)&&(otherIndices!=null)&&(otherIndices.length>0));
			}
		};
		referenceGroupList.addListSelectionListener(listSelectionListener);
		otherGroupList.addListSelectionListener(listSelectionListener);
		// Every kind of change to the linking list, including the clear done by add-all,
		// re-evaluates Next and Done. This keeps them enabled exactly while the list holds at
		// least one pair.
		linkingGroupListModel.addListDataListener(new ListDataListener()
		{
			public void contentsChanged(ListDataEvent e)
			{
				doneButton.setEnabled(linkingGroupListModel.getSize()>0);
				okButton.setEnabled(linkingGroupListModel.getSize()>0);
			}
			
			public void intervalAdded(ListDataEvent e)
			{
				doneButton.setEnabled(linkingGroupListModel.getSize()>0);
				okButton.setEnabled(linkingGroupListModel.getSize()>0);
			}
			
			public void intervalRemoved(ListDataEvent e)
			{
				doneButton.setEnabled(linkingGroupListModel.getSize()>0);
				okButton.setEnabled(linkingGroupListModel.getSize()>0);
			}
		});
		// Remove follows the linking list's own selection, independent of the source lists.
		linkingGroupList.addListSelectionListener(new ListSelectionListener(){
			public void valueChanged(ListSelectionEvent e)
			{
				int[] indices=linkingGroupList.getSelectedIndices();
				removeButton.setEnabled((indices!=null)&&(indices.length>0));
			}
		});
		addButton.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				JOptionPane.showMessageDialog(DIFLinkingItemDialog.this,"This operation has not been implemented yet.");
			}
		});
		addAllButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				// Rebuilds the linking list from scratch, so pressing add-all twice does not
				// duplicate pairs. Each reference item is compared with every other-group item in
				// reference order, then other-list order. With reference run 1, other runs {2,3}
				// and items Q46, Q157, this yields (1,2,Q46), (1,3,Q46), (1,2,Q157), (1,3,Q157).
				linkingGroupListModel.clear();
				ListModel referenceListModel=referenceGroupList.getModel();
				ItemObject referenceItem;
				int referenceGroupIndex;
				String referenceItemName;
				ListModel otherListModel=otherGroupList.getModel();
				ItemObject otherItem;
				int otherGroupIndex;
				String otherItemName;
				LinkingObject linkingObject;
				for(int i=0;i<referenceListModel.getSize();i++){
					referenceItem=(ItemObject)referenceListModel.getElementAt(i);
					referenceGroupIndex=referenceItem.getRunIndex();
					referenceItemName=referenceItem.getItemName();
					for(int j=0;j<otherListModel.getSize();j++){
						otherItem=(ItemObject)otherListModel.getElementAt(j);
						otherGroupIndex=otherItem.getRunIndex();
						otherItemName=otherItem.getItemName();
						// compareTo returns 0 only for identical character sequences, so name
						// matching is case-sensitive.
						if(otherItemName.compareTo(referenceItemName)==0){
							linkingObject=new LinkingObject(referenceGroupIndex,otherGroupIndex,referenceItemName,otherItemName);
							linkingGroupListModel.addElement(linkingObject);
						}
					}
				}
			}
		});
		removeButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				JOptionPane.showMessageDialog(DIFLinkingItemDialog.this,"This operation has not been implemented yet.");
			}
		});
		removeAllButton.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e){
				JOptionPane.showMessageDialog(DIFLinkingItemDialog.this,"This operation has not been implemented yet.");
			}
		});
		// Shared by Next and Done: copies each pair in the linking list into linkingModel in list
		// order. addLinkingItem stores each pair's clone() result rather than the list entry.
		ActionListener actionListener=new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				for(int i=0;i<linkingGroupListModel.getSize();i++){
					linkingModel.addLinkingItem((LinkingObject)linkingGroupListModel.getElementAt(i));
				}
			}
		};
		this.okButton.addActionListener(actionListener);
		this.doneButton.addActionListener(actionListener);
		// Done also disposes the dialog and sets returnValue to OK_OPTION, on top of the copy
		// listener above.
		this.doneButton.addActionListener(new ActionListener()
		{			
			public void actionPerformed(ActionEvent event)
			{
				dialog.dispose();
				returnValue=JOptionPane.OK_OPTION;
			}
		});
	}
	
	/**
	 * Creates one ItemObject per run and item name, grouped by run. For example, runs {2,3} with
	 * names {Q46,Q157} give RUN2 - Q46, RUN2 - Q157, RUN3 - Q46, RUN3 - Q157. An empty runs array
	 * gives an empty model.
	 */
	private ListModel createListModel(int[] runs)
	{
		DefaultListModel listModel=new DefaultListModel();
		ItemObject object;
		String[] itemNames=this.linkingModel.getItemNames();
		for(int i=0;i<runs.length;i++)
		{
			int run=runs[i];
			for(int j=0;j<itemNames.length;j++)
			{
				object=new ItemObject(run,itemNames[j]);
				listModel.addElement(object);
			}
		}
		return listModel;
	}
	
	/**
	 * Single-run form of the array overload, listing every item name under that one run.
	 */
	private ListModel createListModel(int run)
	{
		DefaultListModel listModel=new DefaultListModel();
		ItemObject object;
		String[] itemNames=this.linkingModel.getItemNames();
		for(int j=0;j<itemNames.length;j++)
		{
			object=new ItemObject(run,itemNames[j]);
			listModel.addElement(object);
		}
		return listModel;
	}
	
	/**
	 * Stacks the method panel, a separator and the group panel in one column. It then passes the
	 * result to layoutButtons with Done, Next and Cancel.
	 */
	private void layoutPanel()
	{
		CellConstraints cc=new CellConstraints();
		/** build linking method panel */
		FormLayout methodLayout=new FormLayout("146dlu,6dlu,146dlu","pref,pref,pref,pref,pref,pref,pref");
		methodLayout.setRowGroups(new int[][]{{1,2,3,4,5,6,7}});
		methodLayout.setRowGroups(new int[][]{{1,3}});
		PanelBuilder methodBuilder=new PanelBuilder(methodLayout);
		methodBuilder.addSeparator("Linking Methods",cc.xy(1,1));
		methodBuilder.add(this.meanMethodButton,cc.xy(1,2));
		methodBuilder.add(this.sigmaMethodButton,cc.xy(1,3));
		methodBuilder.add(this.weightedMethodButton,cc.xy(1,4));
		methodBuilder.add(this.haebaraMethodButton,cc.xy(1,5));
		methodBuilder.add(this.stockingMethodButton,cc.xy(1,6));
		methodBuilder.add(this.chisquareMethodButton,cc.xy(1,7));
		methodBuilder.addSeparator("Linking Options",cc.xy(3,1));
		methodBuilder.add(this.iterativeBox,cc.xy(3,2));
		/** build linking group panel */
		FormLayout groupLayout=new FormLayout("70dlu,6dlu,70dlu,6dlu,pref,6dlu,120dlu","pref,pref,pref,pref,pref,pref,pref,pref");
		// Grouping all eight rows gives them equal height. The three lists each span rows 2 to 8,
		// add and add-all sit in rows 3 and 4, and remove and remove-all sit in rows 6 and 7, with
		// row 5 as the gap.
		groupLayout.setRowGroups(new int[][]{{1,2,3,4,5,6,7,8}});
		PanelBuilder groupBuilder=new PanelBuilder(groupLayout);
		groupBuilder.addLabel("Reference Group",cc.xy(1,1));
		groupBuilder.add(this.referenceGroupScroll,cc.xywh(1,2,1,7));
		groupBuilder.addLabel("Other Groups",cc.xy(3,1));
		groupBuilder.add(this.otherGroupScroll,cc.xywh(3,2,1,7));
		groupBuilder.add(this.addButton,cc.xy(5,3));
		groupBuilder.add(this.addAllButton,cc.xy(5,4));
		groupBuilder.add(this.removeButton,cc.xy(5,6));
		groupBuilder.add(this.removeAllButton,cc.xy(5,7));
		groupBuilder.addLabel("Linking Groups",cc.xy(7,1));
		groupBuilder.add(this.linkingGroupScroll,cc.xywh(7,2,1,7));
		/** build main panel */
		FormLayout mainLayout=new FormLayout("pref","pref,pref,pref");
		PanelBuilder mainBuilder=new PanelBuilder(mainLayout);
		mainBuilder.add(methodBuilder.getPanel(),cc.xy(1,1));
		mainBuilder.addSeparator("Linking Information",cc.xy(1,2));
		mainBuilder.add(groupBuilder.getPanel(),cc.xy(1,3));
		/** layout buttons with main panel */
		this.layoutButtons(mainBuilder.getPanel(),new JButton[]{doneButton,okButton,cancelButton});
	}
	
	/**
	 * One entry of a source list: a run index paired with an item name. toString supplies the text
	 * the list shows, e.g. RUN2 - Q157.
	 */
	class ItemObject
	{
		private int run;
		
		private String item;
		
		public ItemObject(int run,String item)
		{
			super();
			this.run=run;
			this.item=item;
		}
		
		public int getRunIndex()
		{
			return this.run;
		}
		
		public String getItemName()
		{
			return this.item;
		}
		
		public String toString()
		{
			StringBuffer buffer=new StringBuffer();
			buffer.append("RUN"+this.run+" - "+this.item);
			return buffer.toString();
		}
	}
	
	/**
	 * Demo launcher: builds a model with reference run 1, other run 2 and three items, then shows
	 * the dialog. System.exit ends the JVM afterwards even if Swing threads are still alive.
	 */
	public static void main(String[] args)
	{
		try
		{
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		}
		catch(Exception exception)
		{
			// A look-and-feel failure only prints the trace; the dialog still opens with the
			// default look.
			exception.printStackTrace();
		}
		DIFLinkingModel linkingModel=new DIFLinkingModel();
		linkingModel.setReferenceGroupIndex(1);
		linkingModel.setItemNames(new String[]{"Q46","Q157","Q2461"});
		linkingModel.setOtherGroupIndices(new int[]{2});
		DIFLinkingItemDialog dialog=new DIFLinkingItemDialog(linkingModel);
		if(dialog.showDialog(null,"DIF Statistics(Linking Items - step 2 of 3)")==JOptionPane.OK_OPTION)
		{
			System.out.println("DIFLinkingItemDialog is OK!");
		}
		System.exit(0);
	}
}
