/*
 * A combo box of named preset colors with a last "Customize..." entry that opens a color chooser.
 * The constructor fills the list from the static item array and installs a renderer that draws a
 * swatch and a label. It also adds an action listener that records each selected item's color.
 * setSelectedColor picks an item by color while raising selectingColor, so that listener does not
 * open the chooser. getSelectedColor reads the color back from whichever item is selected.
 */
package com.caldalia.eqs.UI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

/**
 * The ColorComboBox lets users choose a predefined color from the dropdown list
 * or pick a customized one
 */
public class ColorComboBox extends JComboBox
{
   /** the customized model item */ 
   public static class BoxModelItem
   {
     /** color */
     Color color;
     /** label */
     String label;
     /** flag to determine whether show color picker */
     boolean popSelecter;

     public BoxModelItem(final Color c, final String l)
     {
      this(c, l, false);
     }

     public BoxModelItem(final Color c, final String l, final boolean pop)
     {
      color = c;
      label = l;
      popSelecter = pop;
     }
   }

   // previous selected item to recovery when cancel the color picker
   private Object previousSelectedItem = null;

   // true while setSelectedColor changes the selection, so the color chooser is not opened
   private boolean selectingColor = false;

   public ColorComboBox()
   {
      super();

      setRenderer(new BoxItemRenderer());

      // colorItems is static, so every combo box holds the same item objects; a color picked
      // through the custom entry in one box is written into the shared item and shows in all of
      // them.
      for (final BoxModelItem item : colorItems)
      {
         addItem(item);
      }

      addActionListener(new ActionListener()
      {
         @Override
         public void actionPerformed(final ActionEvent evt)
         {
            final JComboBox box = (JComboBox) evt.getSource();

            final Object o = box.getSelectedItem();
            if (o instanceof BoxModelItem)
            {
               final BoxModelItem item = (BoxModelItem) o;
               // selectingColor is true only while setSelectedColor selects an index, so a
               // programmatic selection of the custom entry records its stored color without
               // showing the dialog.
               if (item.popSelecter && !selectingColor)
               {
                   // showDialog is modal and returns null when the user cancels; the chooser
                   // starts at the entry's current color, which is null until the first custom
                   // pick.
                   final Color c = JColorChooser.showDialog(
                     ColorComboBox.this, "Select a color", item.color);
                  if (c != null)
                  {
                     item.color = c;
                  }
                  else
                  {
                     // On cancel the earlier item is selected again, which runs this listener for
                     // that item, and returning keeps this pass from recording the custom entry
                     // over it.
                     if ( previousSelectedItem != null )
                     {
                        box.setSelectedItem( previousSelectedItem);
                        return;
                     }

                  }
               }
               selectedColor = item.color;
               previousSelectedItem = o;
            }
         }
      });

      setSelectedColor(Color.WHITE);
   }

   public void setSelectedColor(final Color c) 
   {
      // Scans in list order and takes the first item whose color equals c, so after a custom pick
      // of white the preset WHITE at index 0 still wins. Color.equals compares RGB and alpha, so
      // new Color(0, 255, 0) selects GREEN at index 9. A color matching no item, or null, leaves
      // the selection unchanged.
      for (int i = 0; i < getItemCount(); i++)
      {
         if (getItemAt(i) instanceof BoxModelItem)
         {
            final BoxModelItem item = (BoxModelItem) getItemAt(i);
            if ((item.color != null) && item.color.equals(c))
            {
               selectingColor = true;
               try
               {
                  setSelectedIndex(i);
               }
               finally
               {
                  selectingColor = false;
               }
               selectedColor = c;
               return;
            }
         }
      }
   }

   public Color getSelectedColor()
   {
      // Reads the selected item rather than selectedColor; the cast holds because every item added
      // in the constructor is a BoxModelItem.
      return ((BoxModelItem) getSelectedItem()).color;
   }

   /**
    * One panel is reused for every cell, so each call clears it and rebuilds a 15 by 15 swatch in
    * the item's color plus its label; other values show their toString text.
    */
   static class BoxItemRenderer extends JPanel implements ListCellRenderer
   {
      public BoxItemRenderer()
      {
         super();

         setOpaque(true);

         final FlowLayout fl = new FlowLayout();
         fl.setAlignment( FlowLayout.LEFT );
         setLayout(fl);
      }

      @Override
      public Component getListCellRendererComponent(final JList list, final Object value, final int index, 
         final boolean isSelected, final boolean cellHasFocus)
      {
         if (isSelected)
         {
            setBackground(list.getSelectionBackground());
            setForeground(list.getSelectionForeground());
         }
         else
         {
            setBackground(list.getBackground());
            setForeground(list.getForeground());
         }

         removeAll();
         if (value instanceof BoxModelItem)
         {
            final BoxModelItem item = (BoxModelItem) value;
            final JLabel l = new JLabel(item.label);
            final JPanel b = new JPanel();
            b.setPreferredSize(new Dimension(15, 15));
            b.setBackground(item.color);
            add(b);
            add(l);
         }
         else
         {
            add( new JLabel( value.toString() ) );
         }


         return this;

      }
   }

   private static BoxModelItem[] colorItems =
   {
      new BoxModelItem(Color.WHITE, "WHITE"),
      new BoxModelItem(Color.LIGHT_GRAY, "LIGHT_GRAY"),
      new BoxModelItem(Color.GRAY, "GRAY"),
      new BoxModelItem(Color.DARK_GRAY, "DARK_GRAY"),
      new BoxModelItem(Color.BLACK, "BLACK"),
      new BoxModelItem(Color.RED, "RED"),
      new BoxModelItem(Color.PINK, "PINK"),
      new BoxModelItem(Color.ORANGE, "ORANGE"),
      new BoxModelItem(Color.YELLOW, "YELLOW"),
      new BoxModelItem(Color.GREEN, "GREEN"),
      new BoxModelItem(Color.MAGENTA, "MAGENTA"),
      new BoxModelItem(Color.CYAN, "CYAN"),
      new BoxModelItem(Color.BLUE, "BLUE"),
      new BoxModelItem(null, "Customize...", true)};

   protected Color selectedColor;

   /**
    * Demo window that selects GREEN at startup and then prints the color read back from the combo
    * box.
    */
   public static void main(final String[] args)
   {
      final JFrame frame = new JFrame(
         "Advanced JComoBox Test");
      frame.setSize(800, 600);

      final ColorComboBox combo = new ColorComboBox();
      combo.setSelectedColor(Color.GREEN);

      frame.add(combo, BorderLayout.NORTH);

      frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

      frame.setVisible(true);

      System.out.println("Selected Color=" + combo.getSelectedColor());
   }

}
