/*
 * Edits a diagram title vertex in a dialog. The text, font and colour are loaded from the vertex's
 * attributes. A combo lists statistic names from Estimate, with a label describing the selected
 * one, and a font chooser restyles the editor. Confirming writes the font, colour and format
 * string back through one model edit and sets title visibility on the layout cache. Either button
 * disposes the dialog and records in option which one closed it.
 */
package com.caldalia.diagram.util;

import com.caldalia.diagram.graph.DiagramLayoutCache;
import com.caldalia.diagram.graph.Estimate;
import com.caldalia.diagram.graph.TitleVertex;
import com.zfqjava.swing.JFontChooser;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.jgraph.JGraph;
import org.jgraph.graph.AttributeMap;
import org.jgraph.graph.GraphConstants;

public class TitlePropertyDialog extends JTitlePropertyDialog {
	
	/**
	 * Starts as cancel, so closing the window without pressing either button reports cancel.
	 */
	private int option = JOptionPane.CANCEL_OPTION;

	
	private TitleVertex titleVertex;
	private JGraph graph;

	public TitlePropertyDialog(TitleVertex vertex, JGraph graph, JFrame frame){
		super(frame);
		this.titleVertex = vertex;
		this.graph = graph;
		initComponents();
	}

	
	/**
	 * 显示对话框
	 * @return 0:确定 2:取消
	 */
	public int showDialog(){
		this.setLocationRelativeTo(this.getParent());
		this.setVisible(true);
		return option;
	}
	
	private void initComponents() {
		// A single chooser serves the dialog for its whole life and is reseeded from the editor's
		// current font and colour on every click.
		final JFontChooser fontChooser = new JFontChooser();
		
		titleShowBox.setSelected(this.titleVertex.isShowable());
		
		Map<?, ?> attrs = this.titleVertex.getAttributes();
		titleEditor.setText(this.titleVertex.getFormatString());
		titleEditor.setFont(GraphConstants.getFont(attrs));
		titleEditor.setForeground(GraphConstants.getForeground(attrs));
		
		//加入统计方法
		methodCombo.removeAllItems();
		for (String method : Estimate.getStatNames()) {
			methodCombo.addItem(method);
		}
		// Assumes Estimate.getStatNames yields at least one name. Index 0 is selected before the
		// listener below is attached, so the description for it has to be set by hand on the next
		// lines.
		methodCombo.setSelectedIndex(0);
		
		String name = methodCombo.getSelectedItem().toString();
		statDescLabel.setText(Estimate.getStatDesc(name));
		methodCombo.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				Object obj = methodCombo.getSelectedItem();
				if(obj!=null){
					String text = "<html>"+Estimate.getStatDesc(obj.toString())+"</html>";
					statDescLabel.setText(text);
				}
			}
		});
		
		fontButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				fontChooser.setSelectedFont(titleEditor.getFont());
				fontChooser.setFontColor(titleEditor.getForeground());
				// Only a result of 0 (accept) copies the chosen font and colour into the editor;
				// the vertex itself stays unchanged until OK is pressed.
				if (fontChooser.showDialog(TitlePropertyDialog.this) == 0){
					Font font = fontChooser.getSelectedFont();
					Color color = fontChooser.getFontColor();
					
					titleEditor.setFont(font);
					titleEditor.setForeground(color);
				}
			}
		});
		
		okButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				// A fresh attribute map holding only the font, foreground and format string is
				// nested under the vertex, so the model edit below applies these three values to
				// that one cell.
				AttributeMap newMap = new AttributeMap();
				Font font = titleEditor.getFont();
				Color color = titleEditor.getForeground();
				
				GraphConstants.setFont(newMap, font);
				GraphConstants.setForeground(newMap, color);
				
				DiagramConstants.setFormatString(newMap, titleEditor.getText());

				Map<Object, Object> nest = new Hashtable<Object, Object>();
				nest.put(titleVertex, newMap);
				DiagramLayoutCache cache = (DiagramLayoutCache) graph.getGraphLayoutCache();
				boolean visible = titleShowBox.isSelected();
				cache.setTitleVisible(visible); //设置标题的可显性
				graph.getModel().edit(nest, null, null, null);
				
				dispose();
				option = JOptionPane.OK_OPTION;
			}
		});
		
		cancelButton.addActionListener(new ActionListener() {
			
			@Override
			public void actionPerformed(ActionEvent e) {
				dispose();
				option = JOptionPane.CANCEL_OPTION;
			}
		});
	}
	
}
