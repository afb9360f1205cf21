/*
 * Edits the "/WTEST" section of an EQSModel in a dialog: initComponents reads the section's PVAL,
 * PRIORITY, NOFIX, APRIORI or HAPRIORI and COMPARE keys into the widgets, and splits the model's
 * free parameters across two pairs of lists. Add and remove buttons move selected parameters
 * between the lists in each pair, re-sorting the list they land in. OK rebuilds the keys from the
 * widgets through updateModel and hands them to the model before disposing; Cancel disposes
 * without touching the model. showDialog reports which of the two closed the dialog through the
 * shared option field.
 */
package com.caldalia.eqs.build;

import com.caldalia.model.Key;
import com.caldalia.model.eqs.EQSModel;
import com.caldalia.model.eqs.EQSModelConstants;
import com.caldalia.model.eqs.Relation;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.DefaultListModel;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class BuildWTestDialog extends JBuildWTestDialog implements EQSModelConstants {
	/**
	 * Stays CANCEL_OPTION unless the OK handler gets past updateModel.
	 */
	private int option = JOptionPane.CANCEL_OPTION;
	private EQSModel model;
	
	public BuildWTestDialog(EQSModel model, JFrame owner) {
		super(owner);
		this.model = model;
		initComponents();
	}
	
	/**
	 * option is read after setVisible(true) returns, so it reflects the button pressed only if
	 * that call waits for the dialog to close, as it does for a modal dialog.
	 */
	public int showDialog() {
		setLocationRelativeTo(getParent());
		setVisible(true);
		return option;
	}

	private void initComponents() {
		DefaultListModel paraListModel = new DefaultListModel();
		DefaultListModel nofixParaListModel = new DefaultListModel();
		DefaultListModel dropParaListModel = new DefaultListModel();
		DefaultListModel wtestParaListModel = new DefaultListModel();
		
		paraList.setModel(paraListModel);
		nofixParaList.setModel(nofixParaListModel);
		dropParaList.setModel(dropParaListModel);
		wtestList.setModel(wtestParaListModel);
		
		cancelButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				option = JOptionPane.CANCEL_OPTION;
				dispose();
			}
		});
		
		okButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// If updateModel throws, for example on non-numeric PVAL text, option is never set
				// to OK and dispose is skipped, so the dialog stays open.
				updateModel();
				option = JOptionPane.OK_OPTION;
				dispose();
			}
		});
		
		// Widgets start enabled only when the section is enabled, and the listener keeps them in
		// step with each later toggle of the box.
		wtestBox.setSelected(model.isSectionEnabled("/WTEST"));
		setCompsEnabled(wtestBox.isSelected());
		wtestBox.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				setCompsEnabled(wtestBox.isSelected());
			}
		});
		
		Object pval = model.getKeyValue("PVAL", "/WTEST");
		if (pval != null) {
			try {
				// An unparsable PVAL is ignored, leaving the field at whatever value it already
				// holds.
				pvalText.setValue(Double.parseDouble(pval.toString()));
			} catch (NumberFormatException ex) {}
		}
		
		Object priority = model.getKeyValue("PRIORITY", "/WTEST");
		// Only a value Key.isKey accepts as NOZERO selects nozeroRadio; a missing or any other
		// PRIORITY selects zeroRadio.
		if (priority != null && Key.isKey("NOZERO", priority.toString(), "/WTEST")) {
			nozeroRadio.setSelected(true);
		} else {
			zeroRadio.setSelected(true);
		}
				
		Object nofix = model.getKeyValue("NOFIX", "/WTEST");
		String[] nofixParas = null;
		if (nofix != null) {
			nofixParas = Relation.splitParaList(nofix.toString());
		}
		// Each free parameter goes into exactly one of paraList and nofixParaList, in
		// getFreeParameters order; spaces are stripped from each NOFIX entry and the match ignores
		// case, so an entry " b" matches a parameter whose toString is "B".
		ArrayList<Relation> allSortedParas = model.getFreeParameters();
		for (Relation para : allSortedParas) {
			boolean exist = false;
			if (nofixParas != null) {
				for (int i = 0; i < nofixParas.length; i++) {
					String nofixPara = nofixParas[i].replaceAll(" ", "");
					if (nofixPara.equalsIgnoreCase(para.toString())) {
						exist = true;
						break;
					}
				}
				if (!exist) {
					paraListModel.addElement(para);
				} else {
					nofixParaListModel.addElement(para);
				}
			} else {
				paraListModel.addElement(para);
			}
		}
		
		// Merges the selection into the NOFIX list and rebuilds it with Arrays.sort, which relies
		// on the elements' natural ordering, so that list stays sorted while paraList keeps its
		// remaining order.
		addButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object[] selects = paraList.getSelectedValues();
				if (selects.length == 0) {
					return;
				}
				
				for (Object para : selects) {
					paraListModel.removeElement(para);
				}
				
				Object[] nofixParas = nofixParaListModel.toArray();
				nofixParaListModel.clear();
				
				Object[] paras = new Object[selects.length + nofixParas.length];
				System.arraycopy(nofixParas, 0, paras, 0, nofixParas.length);
				System.arraycopy(selects, 0, paras, nofixParas.length, selects.length);
				Arrays.sort(paras);
				for (Object para : paras) {
					nofixParaListModel.addElement(para);
				}
			}
		});
		
		// Mirror of the handler above, returning the selected parameters to paraList and
		// re-sorting it.
		removeButton1.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object[] selects = nofixParaList.getSelectedValues();
				if (selects.length == 0) {
					return;
				}
				
				for (Object para : selects) {
					nofixParaListModel.removeElement(para);
				}
				
				Object[] paras = paraListModel.toArray();
				paraListModel.clear();
				
				Object[] sortedParas = new Object[paras.length + selects.length];
				System.arraycopy(paras, 0, sortedParas, 0, paras.length);
				System.arraycopy(selects, 0, sortedParas, paras.length, selects.length);
				Arrays.sort(sortedParas);
				for (Object para : sortedParas) {
					paraListModel.addElement(para);
				}
			}
		});
		
		// seqRadio is selected whenever APRIORI is missing, even when HAPRIORI is missing too;
		// when APRIORI is present this code selects neither radio.
		Object apriori = model.getKeyValue("APRIORI", "/WTEST");
		if (apriori == null) {
			apriori = model.getKeyValue("HAPRIORI", "/WTEST");
			seqRadio.setSelected(true);
		}
		String[] aprioriParas = null;
		if (apriori != null) {
			aprioriParas = Relation.splitParaList(apriori.toString());
		}
		// Same split as for NOFIX, sending matched parameters to wtestList and the rest to
		// dropParaList.
		for (Relation para : allSortedParas) {
			boolean exist = false;
			if (aprioriParas != null) {
				for (int i = 0; i < aprioriParas.length; i++) {
					String aprioriPara = aprioriParas[i].replaceAll(" ", "");
					if (aprioriPara.equalsIgnoreCase(para.toString())) {
						exist = true;
						break;
					}
				}
				if (!exist) {
					dropParaListModel.addElement(para);
				} else {
					wtestParaListModel.addElement(para);
				}
			} else {
				dropParaListModel.addElement(para);
			}
		}
		
		// Moves selected parameters from dropParaList into wtestList, keeping wtestList sorted.
		addButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object[] selects = dropParaList.getSelectedValues();
				if (selects.length == 0) {
					return;
				}
				
				for (Object para : selects) {
					dropParaListModel.removeElement(para);
				}
				
				Object[] aprioriParas = wtestParaListModel.toArray();
				wtestParaListModel.clear();
				
				Object[] paras = new Object[selects.length + aprioriParas.length];
				System.arraycopy(aprioriParas, 0, paras, 0, aprioriParas.length);
				System.arraycopy(selects, 0, paras, aprioriParas.length, selects.length);
				Arrays.sort(paras);
				for (Object para : paras) {
					wtestParaListModel.addElement(para);
				}
			}
		});
		
		// Moves selected parameters back from wtestList into dropParaList, keeping dropParaList
		// sorted.
		removeButton2.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				Object[] selects = wtestList.getSelectedValues();
				if (selects.length == 0) {
					return;
				}
				
				for (Object para : selects) {
					wtestParaListModel.removeElement(para);
				}
				
				Object[] paras = dropParaListModel.toArray();
				dropParaListModel.clear();
				
				Object[] sortedParas = new Object[paras.length + selects.length];
				System.arraycopy(paras, 0, sortedParas, 0, paras.length);
				System.arraycopy(selects, 0, sortedParas, paras.length, selects.length);
				Arrays.sort(sortedParas);
				for (Object para : sortedParas) {
					dropParaListModel.addElement(para);
				}
			}
		});
		
		Object compare = model.getKeyValue("COMPARE", "/WTEST");
		// The stored COMPARE value is cast to Boolean, so a value of another type throws
		// ClassCastException here.
		compareBox.setSelected(compare != null && (Boolean) compare);
	}
	
	/**
	 * Toggles every input except wtestBox itself and the OK and Cancel buttons.
	 */
	private void setCompsEnabled(boolean b) {		
		pvalText.setEnabled(b);		
		zeroRadio.setEnabled(b);		
		nozeroRadio.setEnabled(b);		
		paraList.setEnabled(b);		
		nofixParaList.setEnabled(b);		
		compareBox.setEnabled(b);		
		squareRadio.setEnabled(b);		
		seqRadio.setEnabled(b);		
		dropParaList.setEnabled(b);		
		wtestList.setEnabled(b);		
		addButton1.setEnabled(b);		
		addButton2.setEnabled(b);		
		removeButton1.setEnabled(b);		
		removeButton2.setEnabled(b);
	}
	
	
	/**
	 * Builds the whole key list from the widgets and passes it to editSectionKeys together with
	 * the section's enabled flag.
	 */
	private void updateModel() {
		ArrayList<Key> keys = new ArrayList<Key>();
		// Non-numeric text throws NumberFormatException here, before any key reaches the model.
		Double pval = Double.parseDouble(pvalText.getText().toString());
		keys.add(new Key("PVAL", pval, "/WTEST"));
		
		if (zeroRadio.isSelected()) {
			keys.add(new Key("PRIORITY", "ZERO", "/WTEST"));
		} else {
			keys.add(new Key("PRIORITY", "NOZERO", "/WTEST"));
		}
		
		DefaultListModel nofixListModel = (DefaultListModel) nofixParaList.getModel();
		Object[] nofixParas = nofixListModel.toArray();
		
		StringBuilder builder = new StringBuilder();
		// An empty list adds no NOFIX key; otherwise the names are joined by commas, so a list
		// holding a and b gives "a,b".
		if (nofixParas != null && nofixParas.length > 0) {
			for (Object para : nofixParas) {
				if (builder.length() > 0) {
					builder.append(",");
				}
				builder.append(para.toString());
			}			
			keys.add(new Key("NOFIX", builder.toString(), "/WTEST"));
		}		
		
		DefaultListModel wtestListModel = (DefaultListModel) wtestList.getModel();
		Object[] aprioriParas = wtestListModel.toArray();
		
		// The builder is reused, so it is cleared before the APRIORI names are joined.
		builder.setLength(0);
		if (aprioriParas != null && aprioriParas.length > 0) {
			for (Object para : aprioriParas) {
				if (builder.length() > 0) {
					builder.append(",");
				}
				builder.append(para.toString());
			}
			
			// squareRadio writes APRIORI and otherwise HAPRIORI, the same two keys initComponents
			// reads.
			if (squareRadio.isSelected()) {
				keys.add(new Key("APRIORI", builder.toString(), "/WTEST"));
			} else {
				keys.add(new Key("HAPRIORI", builder.toString(), "/WTEST"));
			}
		}
		
		// COMPARE is written only when checked, as the string "YES".
		if (compareBox.isSelected()) {
			keys.add(new Key("COMPARE", "YES", "/WTEST"));
		}
		
		model.editSectionKeys(keys, "/WTEST", wtestBox.isSelected());
	}
}
