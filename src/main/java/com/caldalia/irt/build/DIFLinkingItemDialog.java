/*
 * Second step of DIF linking: lets the user build pairs of anchor items between a reference group
 * and other groups, then copies those pairs into the shared DIFLinkingModel. The constructor needs
 * a non-null model whose item names, reference index and other group indices are already set,
 * because the two source lists are filled from them while the widgets are built. Each source list
 * entry pairs a run index with an item name, and the add-all button fills the linking list by
 * matching names across the two lists. A data listener on the linking list keeps Done and Next
 * enabled only while it holds at least one pair. Both buttons copy every pair into the model, and
 * Done also closes the dialog with OK as its result.
 */
package com.caldalia.irt.build;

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

/**
 *
 * This class is used to get the input data from second step of DIF linking.
 *
 */
public class DIFLinkingItemDialog extends AbstractDialog {
    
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
     * Caller-owned model that supplies the source lists and receives the copied pairs.
     */
    private DIFLinkingModel linkingModel;
    /**
     * Holds the LinkingObject pairs shown in the linking list; its listener drives the enabled
     * state of Done and Next.
     */
    private DefaultListModel linkingGroupListModel;
    
    
    public DIFLinkingItemDialog(DIFLinkingModel linkingModel) {
        if (linkingModel == null) {
            throw new IllegalArgumentException("Null pointer of linking model");
        }
        this.linkingModel = linkingModel;
        
        initializeComponents();
        layoutPanel();        
    }
    
    
    protected void initializeComponents() {
        super.initializeComponents();
        // Relabeled because this dialog is a middle step; like Done, it copies the pairs into the
        // model, as set up below.
        okButton.setText("Next");
        
        meanMethodButton = new JRadioButton("Mean/Mean");
        sigmaMethodButton = new JRadioButton("Mean/Sigma");
        weightedMethodButton = new JRadioButton("Weighted mean and sigma");
        haebaraMethodButton = new JRadioButton("Haebara's test characteristic");
        stockingMethodButton = new JRadioButton("Stocking and Lord's test");
        chisquareMethodButton = new JRadioButton("Minimum chi-square");
        ButtonGroup group = new ButtonGroup();
        group.add(meanMethodButton);
        group.add(sigmaMethodButton);
        group.add(weightedMethodButton);
        group.add(haebaraMethodButton);
        group.add(stockingMethodButton);
        group.add(chisquareMethodButton);
        // Mean/Sigma is preselected, and every other method plus the iterative checkbox below is
        // disabled, so it is the only method the user can pick here.
        sigmaMethodButton.setSelected(true);
        meanMethodButton.setEnabled(false);
        weightedMethodButton.setEnabled(false);
        haebaraMethodButton.setEnabled(false);
        stockingMethodButton.setEnabled(false);
        chisquareMethodButton.setEnabled(false);
        
        iterativeBox = new JCheckBox("Perform iterative linking", false);
        iterativeBox.setEnabled(false);
        
        // The reference list holds one entry per item name for the single reference run; the other
        // list below holds one entry per item name for each other run.
        referenceGroupList = new JList(createListModel(linkingModel.getReferenceGroupIndex()));
        referenceGroupList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        referenceGroupScroll = new JScrollPane(referenceGroupList);
        referenceGroupScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        
        otherGroupList = new JList(createListModel(linkingModel.getOtherGroupIndices()));
        otherGroupList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        otherGroupScroll = new JScrollPane(otherGroupList);
        otherGroupScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        
        linkingGroupListModel = new DefaultListModel();
        linkingGroupList = new JList(linkingGroupListModel);
        linkingGroupList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        linkingGroupScroll = new JScrollPane(linkingGroupList);
        linkingGroupScroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
        
        addButton = new JButton(addIcon);
        // Add and remove start disabled until their selection listeners see a selection; add-all
        // works from the start.
        addButton.setEnabled(false);
        addAllButton = new JButton(addAllIcon);
        removeButton = new JButton(removeIcon);
        removeButton.setEnabled(false);
        removeAllButton = new JButton(removeAllIcon);
        removeAllButton.setEnabled(false);
        
        doneButton = new JButton("Done");
        doneButton.setEnabled(false);
        
        // One listener instance is shared by both source lists, so a change in either rechecks
        // both: Add is enabled only when each list has at least one selected entry.
        ListSelectionListener listSelectionListener = new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                int[] referenceIndices = referenceGroupList.getSelectedIndices();
                int[] otherIndices = otherGroupList.getSelectedIndices();
                addButton.setEnabled(
                        (referenceIndices != null && referenceIndices.length > 0) &&
                        (otherIndices != null && otherIndices.length > 0) );
            }
        };
        referenceGroupList.addListSelectionListener(listSelectionListener);
        otherGroupList.addListSelectionListener(listSelectionListener);
        
        // All three events run the same size check, so Done and Next follow the list whether
        // entries are added, changed or cleared; DefaultListModel.clear fires intervalRemoved, so
        // a refill first disables them and then re-enables them.
        linkingGroupListModel.addListDataListener(new ListDataListener() {
            public void contentsChanged(ListDataEvent e) {
                doneButton.setEnabled(linkingGroupListModel.getSize() > 0);
                okButton.setEnabled(linkingGroupListModel.getSize() > 0);
            }
            
            public void intervalAdded(ListDataEvent e) {
                doneButton.setEnabled(linkingGroupListModel.getSize() > 0);
                okButton.setEnabled(linkingGroupListModel.getSize() > 0);
            }
            
            public void intervalRemoved(ListDataEvent e) {
                doneButton.setEnabled(linkingGroupListModel.getSize() > 0);
                okButton.setEnabled(linkingGroupListModel.getSize() > 0);
            }
        });
        linkingGroupList.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                int[] indices = linkingGroupList.getSelectedIndices();
                removeButton.setEnabled(indices != null && indices.length > 0);
            }
        });
        
        addButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JOptionPane.showMessageDialog(DIFLinkingItemDialog.this,
                        "This operation has not been implemented yet.");
            }
        });
        addAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // Clearing first keeps repeated presses from stacking duplicate pairs.
                linkingGroupListModel.clear();
                ListModel referenceListModel = referenceGroupList.getModel();
                ListModel otherListModel = otherGroupList.getModel();
                
                // Every reference entry is checked against every other entry, so the work is the
                // product of the two list sizes. With the preview data, reference run 1 and other
                // run 2 each list Q46, Q157 and Q2461, which gives three pairs such as RUN1 Q46
                // with RUN2 Q46; with two other runs there would be six.
                for (int i=0; i<referenceListModel.getSize(); i++) {
                    ItemObject referenceItem = (ItemObject)
                            referenceListModel.getElementAt(i);
                    int referenceGroupIndex = referenceItem.getRunIndex();
                    String referenceItemName = referenceItem.getItemName();
                    
                    for (int j=0; j<otherListModel.getSize(); j++) {
                        ItemObject otherItem = (ItemObject)
                                otherListModel.getElementAt(j);
                        int otherGroupIndex = otherItem.getRunIndex();
                        String otherItemName = otherItem.getItemName();
                        
                        // match the item names in other group and reference group
                        if (otherItemName.compareTo(referenceItemName)==0) {
                            // Names reach here only when compareTo gives 0, an exact
                            // case-sensitive match; the arguments follow the same order
                            // DIFLinkingModel uses: reference run, linked run, reference name,
                            // linked name.
                            LinkingObject linkingObject = new LinkingObject(
                                    referenceGroupIndex,
                                    otherGroupIndex,
                                    referenceItemName,
                                    otherItemName
                            );
                            linkingGroupListModel.addElement(linkingObject);
                        }
                    }
                }
            }
        });
        removeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JOptionPane.showMessageDialog(DIFLinkingItemDialog.this,
                        "This operation has not been implemented yet.");
            }
        });
        removeAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                JOptionPane.showMessageDialog(DIFLinkingItemDialog.this,
                        "This operation has not been implemented yet.");
            }
        });
        
        // Shared by Next and Done, this appends every pair in the linking list to the model in
        // list order; nothing is removed from the model first, so each run of it adds entries.
        ActionListener actionListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                for (int i=0; i<linkingGroupListModel.getSize(); i++) {
                    linkingModel.addLinkingItem(
                            (LinkingObject)linkingGroupListModel.getElementAt(i));
                }
            }
        };
            
        okButton.addActionListener(actionListener);
        doneButton.addActionListener(actionListener);
        // Done also disposes the inherited dialog and sets OK as the return value, so showDialog
        // reports confirmation.
        doneButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {
                dialog.dispose();
                returnValue = JOptionPane.OK_OPTION;
            }
        });
    }
    
    
    /**
     * Builds one ItemObject per item name for each run, run by run, so the list size is
     * runs.length times the number of item names; a null array or null names from the model throw
     * NullPointerException.
     */
    private ListModel createListModel(int[] runs) {
        DefaultListModel listModel = new DefaultListModel();
        String[] itemNames = linkingModel.getItemNames();
        
        for (int i=0; i<runs.length; i++) {
            int run = runs[i];
            for (int j=0; j<itemNames.length; j++) {
                listModel.addElement(new ItemObject(run, itemNames[j]));
            }
        }
        return listModel;
    }
    
    
    /**
     * Single-run form used for the reference list, giving one entry per item name.
     */
    private ListModel createListModel(int run) {
        DefaultListModel listModel = new DefaultListModel();
        String[] itemNames = linkingModel.getItemNames();
        
        for (int j=0; j<itemNames.length; j++) {
            listModel.addElement(new ItemObject(run, itemNames[j]));
        }
        return listModel;
    }
    
    
    
    private void layoutPanel() {
        CellConstraints cc = new CellConstraints();
        
        // Method panel with the linking methods in the left column and the options in the right,
        // and the 6dlu column as the gap between them.
        FormLayout methodLayout = new FormLayout(
                "146dlu,6dlu,146dlu",
                "pref,pref,pref,pref,pref,pref,pref"
        );
        methodLayout.setRowGroups(new int[][]{{1,2,3,4,5,6,7}});
        methodLayout.setRowGroups(new int[][]{{1,3}});
        PanelBuilder methodBuilder = new PanelBuilder(methodLayout);
        methodBuilder.addSeparator("Linking Methods", cc.xy(1,1));
        methodBuilder.add(meanMethodButton, cc.xy(1,2));
        methodBuilder.add(sigmaMethodButton, cc.xy(1,3));
        methodBuilder.add(weightedMethodButton, cc.xy(1,4));
        methodBuilder.add(haebaraMethodButton, cc.xy(1,5));
        methodBuilder.add(stockingMethodButton, cc.xy(1,6));
        methodBuilder.add(chisquareMethodButton, cc.xy(1,7));
        methodBuilder.addSeparator("Linking Options", cc.xy(3,1));
        methodBuilder.add(iterativeBox, cc.xy(3,2));
        
        // Group panel with the reference list, the other list, a pref-width column for the four
        // arrow buttons, and the wider linking list; each list spans rows 2 to 8 under its label.
        FormLayout groupLayout = new FormLayout(
                "70dlu,6dlu,70dlu,6dlu,pref,6dlu,120dlu",
                "pref,pref,pref,pref,pref,pref,pref,pref"
        );
        groupLayout.setRowGroups(new int[][]{{1,2,3,4,5,6,7,8}});
        PanelBuilder groupBuilder = new PanelBuilder(groupLayout);
        groupBuilder.addLabel("Reference Group", cc.xy(1,1));
        groupBuilder.add(referenceGroupScroll, cc.xywh(1,2,1,7));
        groupBuilder.addLabel("Other Groups", cc.xy(3,1));
        groupBuilder.add(otherGroupScroll, cc.xywh(3,2,1,7));
        // Add and add-all sit on rows 3 and 4, and remove and remove-all on rows 6 and 7, leaving
        // row 5 as a gap between the two pairs.
        groupBuilder.add(addButton, cc.xy(5,3));
        groupBuilder.add(addAllButton, cc.xy(5,4));
        groupBuilder.add(removeButton, cc.xy(5,6));
        groupBuilder.add(removeAllButton, cc.xy(5,7));
        groupBuilder.addLabel("Linking Groups", cc.xy(7,1));
        groupBuilder.add(linkingGroupScroll, cc.xywh(7,2,1,7));
        
        // Stacks the method panel, a separator and the group panel; the result is passed to
        // layoutButtons with Done, Next and Cancel.
        FormLayout mainLayout = new FormLayout(
                "pref",
                "pref,pref,pref"
        );
        PanelBuilder mainBuilder = new PanelBuilder(mainLayout);
        mainBuilder.add(methodBuilder.getPanel(), cc.xy(1,1));
        mainBuilder.addSeparator("Linking Information", cc.xy(1,2));
        mainBuilder.add(groupBuilder.getPanel(), cc.xy(1,3));
        
        layoutButtons(mainBuilder.getPanel(), new JButton[]{doneButton, okButton, cancelButton});
    }
    
    
    /**
     * Standalone preview with one reference run, one other run and three shared item names; prints
     * a line when the dialog closes with OK.
     */
    public static void main(String[] args) {
		try {
			UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
		} catch(Exception exception) {
			exception.printStackTrace();
		}
        
        DIFLinkingModel linkingModel = new DIFLinkingModel();
        linkingModel.setReferenceGroupIndex(1);
        linkingModel.setItemNames(new String[]{"Q46","Q157","Q2461"});
        linkingModel.setOtherGroupIndices(new int[]{2});
        
        DIFLinkingItemDialog dialog = new DIFLinkingItemDialog(linkingModel);
        if (dialog.showDialog(null, "DIF Statistics(Linking Items - step 2 of 3)")==JOptionPane.OK_OPTION) {
            System.out.println("DIFLinkingItemDialog is OK!");
        }
        System.exit(0);
    }
    
    
    /**
     * Source list entry that pairs a run index with an item name; toString gives the text the list
     * shows, so run 2 with Q157 displays as "RUN2 - Q157".
     */
    class ItemObject {
        private int run;
        private String item;
        
        public ItemObject(int run, String item) {
            this.run = run;
            this.item = item;
        }
        
        public int getRunIndex() {
            return run;
        }
        
        public String getItemName() {
            return item;
        }
        
        public String toString() {
            StringBuffer buffer = new StringBuffer();
            buffer.append("RUN" + run + " - " + item);
            return buffer.toString();
        }
    }
}
