/*
 * Shows a single chart model as a Swing panel of labeled charts and handles saving, exporting and
 * printing it. The constructor asks ChartFactory for a chart, wraps it in a LabeledChart with a
 * title and, by chart type, a regression, chi-square, color scale or legend view, and adds it as a
 * JChartPanel child. The query methods walk those child panels back to their charts. Saving in
 * chart format writes the model and binds the panel to the file, firing a "file" property change;
 * image formats render the panel itself. Action handling reports save as enabled only while the
 * modified flag is set.
 */
package com.caldalia.chart;

import com.caldalia.util.Constants;
import com.caldalia.util.FileBinding;
import com.caldalia.util.FileEx;
import com.caldalia.util.FileEx.FileType;
import com.caldalia.util.FileFactory;
import com.caldalia.util.IActionHandler;
import com.caldalia.util.IRTConvert;
import com.caldalia.util.JFileChooserEx;
import com.caldalia.util.Statistics;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.filechooser.FileFilter;

import lt.monarch.chart.Chart;
import lt.monarch.chart.ChartObject;
import lt.monarch.chart.SimpleHotSpotMap;
import lt.monarch.chart.chart3D.Chart3D;
import lt.monarch.chart.legend.ColorScaleLegend;
import lt.monarch.chart.legend.Legend;
import lt.monarch.chart.swing.JChartPanel;
import lt.monarch.chart.util.GIFEncoderPlugin;
import lt.monarch.chart.util.JPEGEncoderPlugin;
import lt.monarch.chart.util.PNGEncoderPlugin;
import lt.monarch.chart.view.LabelView;
import lt.monarch.chart.view.LabeledChart;
import lt.monarch.image.jpeg.JPEGEncoder;
import lt.monarch.print.ComponentPrintable;
import lt.monarch.print.SimplePrintPreviewDialog;

public class MultiChartPanel extends JPanel implements Constants, FileBinding, IActionHandler {
	protected ChartModel chartModel;
	protected FileEx chartFile;	
	/**
	 * Starts true, and the constructor sets it again, so a new panel reports save as enabled
	 * before any edit; only a chart-format save clears it.
	 */
	protected boolean modified = true;
	
	public MultiChartPanel(ChartModel chartModel) {
		super(new BorderLayout());
		// The assert only runs when assertions are enabled, so in normal runs a null model is not
		// rejected here.
		assert(chartModel != null);
		this.chartModel = chartModel;
		
		// Child panels are built during construction, so an overriding addChartPanels in a
		// subclass runs before that subclass's own field initializers.
		this.addChartPanels();
		this.setModified(true);
	}
	
	public boolean isModified() {
		return this.modified;
	}
	
	public void setModified(boolean modified) {
		this.modified = modified;
	}
	
	public FileEx getFile() {
		return this.chartFile;
	}
	
	public void setFile(FileEx file) {
		this.chartFile = file;
	}
	
	public ChartModel getChartModel() {
		return this.chartModel;
	}
	
	public int getChartCount() {
		return this.getCharts().size();
	}
	
	public boolean isItemChart() {
		// Compares against the same integer type codes that createChartPanel switches on.
		if( this.chartModel.getChartType() == 16 ) {
			return true;
		}else {
			return false;
		}
	}
	
	public Chart getChart( int indexStartFromOne ) {
		// Counts charts from one in the order getCharts returns them and stops at the requested
		// position, so index 1 is the first chart.
		int j = 0;
		Chart chart = null;
		
		Vector charts = this.getCharts();		
		for( Iterator it = charts.iterator(); it.hasNext();) {
			chart = (Chart)it.next();
			++j;
			if( j == indexStartFromOne ) {
				break;
			}
		}
		return chart;		
	}
	
	/**
	 * A panel may contain several charts and labels, this method retrieves the charts.
	 */
	public Vector getCharts() {
		Vector charts = new Vector();
		JChartPanel chartPanel;
		int i, n;
		
		// Every child component must be a JChartPanel whose view is a LabeledChart, as
		// addChartPanels creates, or the casts throw ClassCastException. Only views that are Chart
		// instances are collected, and a fresh Vector is built on every call.
		n = this.getComponentCount();
		for( i=0; i<n; ++i ) {
			chartPanel = (JChartPanel)this.getComponent( i );		
			LabeledChart labeledChart = (LabeledChart)chartPanel.getView();
			Enumeration views = labeledChart.getViews();
			while( views.hasMoreElements() ) {
				Object o = views.nextElement();
				if( o instanceof Chart ) {
					Chart chart =(Chart)o;
					charts.add( chart );
				}
			}
		}
		return charts;
	}
	
	/**
	 * Get a chart panel from the charts contained in this multichart panel.
	 * Since there is only a single chart in a panel, so this method is to 
	 * get a chart by index.
	 */
	public JChartPanel getChartPanel( int indexStartFromZero ) {
		// Walks the child panels in component order; a negative index, or one at or past the panel
		// count, leaves the result null.
		int j = 0;
		JChartPanel chartPanel = null;
		Collection<JChartPanel> chartPanels = this.getChartPanels();		
		for( JChartPanel cpanel : chartPanels ) {
			if( j == indexStartFromZero ) {
				chartPanel = cpanel;
				break;
			}
			j++;
		}
		return chartPanel;		
	}
	
	public Collection<JChartPanel> getChartPanels() {
		ArrayList<JChartPanel> chartPanels = new ArrayList<JChartPanel>();
		JChartPanel chartPanel;
		int i, n;
		
		n = this.getComponentCount();
		for( i=0; i<n; ++i ) {
			// Same cast rule as getCharts: a child that is not a JChartPanel throws
			// ClassCastException. The returned list is a new copy, so changing it adds or removes
			// no components.
			chartPanel = (JChartPanel)this.getComponent( i );		
			chartPanels.add( chartPanel );
		}
		return chartPanels;
	}
	
	public void doSave() {
		// With no bound file there is nowhere to write, so save falls through to the Save As
		// dialog.
		if( this.getFile() == null ) {
			this.doSaveAs();
			return;
		}
		try {
			this.saveChart( this.getFile() );
		}
		catch( IOException e ) {
			JOptionPane.showMessageDialog( this, "Failed to save file" + this.getFile().getAbsolutePath() );
			e.printStackTrace();
		}
	}
	
	public void doSaveAs() {
	    FileEx file = null;
	    
		// The chooser opens in the working directory, offers chart, JPEG, GIF and PNG filters with
		// chart preselected, and preselects the currently bound file, if any.
		JFileChooser fileChooser = new JFileChooserEx( System.getProperty( "user.dir" ) );
		fileChooser.resetChoosableFileFilters();
		
		FileFilter filter = FileFactory.getFileFilter( FileType.CHART );
		fileChooser.addChoosableFileFilter( filter );
		filter = FileFactory.getFileFilter( FileType.JPEG );
		fileChooser.addChoosableFileFilter( filter );
		filter = FileFactory.getFileFilter( FileType.GIF );
		fileChooser.addChoosableFileFilter( filter );
		filter = FileFactory.getFileFilter( FileType.PNG );
		fileChooser.addChoosableFileFilter( filter );				
		fileChooser.setFileFilter( FileFactory.getFileFilter( FileType.CHART ) );		
		fileChooser.setSelectedFile( this.chartFile );
		
		// The dialog is parented to the enclosing JFrame, which is null when the panel is not
		// inside one.
		Frame frame = (Frame)SwingUtilities.getAncestorOfClass(JFrame.class, this);			    
	    int option = fileChooser.showSaveDialog( frame );
	    if( option == JFileChooser.APPROVE_OPTION ){
	        try {
		        File f = fileChooser.getSelectedFile();
		        if( f == null ) {
		            return;
		        }
		        
		        // The output format comes from the chosen filter, not from the typed name's
		        // extension, so a name ending in .png saved under the chart filter is written in
		        // chart format.
		        FileType type = FileFactory.getFileType( fileChooser.getFileFilter() );
		        file = new FileEx( f.getAbsolutePath(), type );
	            // An existing file is overwritten only on YES; NO, CANCEL or closing the prompt
	            // saves nothing and leaves the panel unchanged.
	            if( file.exists() ) {
	                option = JOptionPane.showConfirmDialog( this, "The file " + file.getAbsolutePath() + " already exists." + System.getProperty("line.separator") + "Do you want to replace it?" );
	                if( option == JOptionPane.YES_OPTION ){
	        			this.saveChart( file );	  
	                }
	            }else {
	        		this.saveChart( file );
	        	}
	       }
		   catch( IOException e ) {
		       JOptionPane.showMessageDialog( this, "Failed to save file:" + file.getAbsolutePath() );
		       return;
		   }	    	
	    }
	}
	
	/**
	 * Chart can be saved in chart format, jpeg format, gif or png format
	 * @throws IOException
	 */
	public void saveChart( FileEx file ) throws IOException {
		// The stream is opened before the try, so a failure to create the file throws straight to
		// the caller with nothing to close; once it is open, the finally block closes it whatever
		// the format.
		BufferedOutputStream out = new BufferedOutputStream( new FileOutputStream( new File( file.getAbsolutePath() )));
		try {
		FileType fileType = file.getType();
		
		if( fileType == FileType.CHART ) {
			this.chartModel.save( out );
			// The paths are compared as the file system does. Only a different path rebinds the panel
			// and fires "file" with the old and new files. Image exports never clear the modified
			// flag, so save stays enabled after them.
			if( this.chartFile == null || !this.chartFile.getAbsoluteFile().equals( file.getAbsoluteFile() ) ) {
				File oldFile = this.chartFile;
				this.chartFile = file;
				this.firePropertyChange( "file", oldFile, file );			
			}				  
			this.setModified( false );	
		}else if( fileType == FileType.JPEG ){
			// Each image plugin renders this panel, so the export shows the labeled chart as
			// currently laid out; JPEG quality is set to 1.0.
			JPEGEncoderPlugin jpgPlugin = new JPEGEncoderPlugin(this);
			((JPEGEncoder)(Object)jpgPlugin.getEncoder()).setQuality(1.0f, true);
			jpgPlugin.generateImageFile(out);	
		}else if( fileType == FileType.GIF ) {
			GIFEncoderPlugin gifPlugin = new GIFEncoderPlugin( this );
			gifPlugin.setLZW(false);											
			gifPlugin.generateImageFile(out);			
		}else if( fileType == FileType.PNG ) {
			PNGEncoderPlugin pngPlugin = new PNGEncoderPlugin( this );
			pngPlugin.generateImageFile(out);									
		}
		} finally {
			out.close();
		}
	}
	
	public void doPrint() {
		// The whole panel is scaled to fit a one-by-one page grid, so it prints on a single page.
		ComponentPrintable printable = new ComponentPrintable( this );
		printable.setScalingMode( 101 );
		printable.setScalingFitToPagesGrid( 1, 1 );
		final PrinterJob job = PrinterJob.getPrinterJob();
		job.setPrintable(printable);
		try {
			PrinterJob printJob = PrinterJob.getPrinterJob();
			// Call printDialog method
			boolean ok = printJob.printDialog();
			// Only an accepted dialog starts printing; the job runs on its own thread so the Swing
			// event thread stays free while pages render, and a PrinterException there is only
			// printed to the console.
			if ( ok ) {
				Thread printThread = new Thread( new Runnable() {
					public void run() {
						try {
							printJob.setPrintable( printable, new PageFormat() );						
							printJob.print();
						}
						catch (PrinterException pe) {
							pe.printStackTrace();
						}
					}
				});
				printThread.start();
			}
		}
		catch ( Exception ex ) {
			ex.printStackTrace();
		}
	}
	
	public void doPrintPreview() {
		ComponentPrintable printable = new ComponentPrintable( this );
		printable.setScalingMode( 101 );
		printable.setScalingFitToPagesGrid( 1, 1 );
		
		// The preview window gets a new JFrame as its owner rather than the frame holding this
		// panel.
		SimplePrintPreviewDialog preview = new SimplePrintPreviewDialog( new JFrame(), printable );
		preview.setVisible( true );
	}
	
	
    // A subclass may override this method if it needs to add additional
    // components to the panel or include other panels and charts.
	protected void addChartPanels() {
		JChartPanel chartPanel = this.createChartPanel( chartModel );		
		// When the factory makes no chart, this panel gets no child, so getChartCount returns 0
		// and getChartPanel returns null.
		if( chartPanel != null ) {
			this.add( chartPanel );
		}
	}
	
	/**
	 * Builds one labeled chart: the factory chart in the center, the model title on top, and extra
	 * views picked by chart type; returns null if the factory returns no chart.
	 */
	private JChartPanel createChartPanel( ChartModel chartModel ) {
		LabelView labelView = null;
			
		Chart chart = ChartFactory.createChart( chartModel );
		if( chart == null ) {
			return null;
		}
		LabeledChart labeledChart = new LabeledChart( chart );
		
		String title = chartModel.getChartTitle();
		this.setChartTitle( labeledChart, title );
		
		// Types 7 to 10 get no extra view; 11 adds the regression text below and the point
		// selector's holder on the right; 12 adds a color scale legend below; 18 adds a chi-square
		// label below; every other type gets a legend on the right. Case 11 requires a
		// ScatterChartModel with a ScatterChart2D and case 18 a MultiVariableChartModel, or the
		// casts throw.
		switch( chartModel.getChartType() ) {
			case 7:
	        case 8:
	        case 9:
	        case 10:
	            break;       						
	        	
	        case 11: // Scatter
	        	labelView = new LabelView();
	        	labelView.setFont( new Font( "Courier New", Font.BOLD, 16 ) );
	        	labelView.setText( this.getRegressionText( (ScatterChartModel)chartModel ) );
	        	labeledChart.setBottomView( labelView );
	        	
	           	// Point Selector
	    		PointSelector pointSelector = ((ScatterChart2D)chart).getPointSelector();
	    		labeledChart.setRightView(pointSelector.getPointHolderView());      									        	
	        	break;
	        	
	        case 12:
		         ChartObject objects[] = ((Chart3D)chart).getObjects();
		         
		            // Only the first SurfaceSeries3D1 gets a legend, as the inner break stops the
		            // loop; a 3D chart without one gets no bottom view.
		            for (ChartObject chartObject : objects) {
		               if (chartObject instanceof SurfaceSeries3D1) {
		                  SurfaceSeries3D1 surface = (SurfaceSeries3D1) chartObject;
		                  ColorScaleLegend legend = new ColorScaleLegend(surface.createLegendEntries(12));
		                  legend.setOrientation(1);
		                  labeledChart.setBottomView(legend, 70);
		                  break;
		               }
		            }	        	
	        	break;
	        	
	        case 18:
	        	MultiVariableChartModel distributionModel = (MultiVariableChartModel)chartModel;
	        	// The first two value columns are passed, in that order, to Statistics.chiSquare;
	        	// getValueAt throws IllegalArgumentException if the model has fewer than two.
	        	Collection<Double> obValues = distributionModel.getValueAt( 0 );
	        	Collection<Double> prValues = distributionModel.getValueAt( 1 );    	
	        	double chiSquare = Statistics.chiSquare( obValues, prValues );
	        	
	        	labelView = new LabelView();
	        	labelView.setFont( new Font( "Courier New", Font.BOLD, 16 ) );
	        	NumberFormat format = NumberFormat.getNumberInstance();
	        	format.setMaximumFractionDigits( 3 );
				// NaN gets fixed text instead of going through the locale number format; any other
				// value shows at most three decimals, so 3.14159 becomes Chi-Square = 3.142.
				if( Double.isNaN( chiSquare ) ) {
	        		labelView.setText( "Chi-Square = NaN");
				}else {
	        		labelView.setText( "Chi-Square = " + format.format( chiSquare ) );
				}				
	        	labeledChart.setBottomView( labelView );	        	
	        	break;
	        	
	        default:
	        	this.addLegend( chart, labeledChart );
			}				
        
		JChartPanel chartPanel = new JChartPanel( labeledChart );
		chartPanel.setHotSpotMap( new SimpleHotSpotMap() );    
		return chartPanel;
	}
	
	/**
	 * Fits y on x for the first scatter series and returns the line plus r squared as one text
	 * line, each number shown with at most three decimals.
	 */
	private String getRegressionText( ScatterChartModel chartModel ) {
		Collection xlist = chartModel.getXvalueAt(0);
		Collection ylist = chartModel.getYvalueAt(0);
		
		Vector<Double> xdata = IRTConvert.toDoubles( xlist, 0.0 );
		Vector<Double> ydata = IRTConvert.toDoubles( ylist, 0.0 );
		
		String s = "";		
		double beta = Statistics.bivariateRegressionBeta( xdata, ydata );
		double alpha = Statistics.bivariateRegressionAlpha( xdata, ydata );
		double r2 = Statistics.bivariateRegressionSquare( xdata, ydata );
		
		NumberFormat format = NumberFormat.getNumberInstance();
		format.setMaximumFractionDigits( 3 );
		
		// The sign of beta picks the joiner: a negative number formats with its own minus sign, so
		// only a positive slope needs a plus, and a zero slope drops the x term. For alpha 1.5,
		// beta -0.25 and r2 0.81234 the text is y=1.5-0.25x -- r**2=0.812; beta 2 gives y=1.5+2x
		// -- r**2=0.812.
		if( beta > 0.0 ) {
			s = "y=" + format.format( alpha ) + "+" + format.format( beta ) + "x" + " -- r**2=" + format.format( r2 );			
		}else if( beta < 0.0 ) {
			s = "y=" + format.format( alpha ) + format.format( beta ) + "x" + " -- r**2=" + format.format( r2 );
		}else {
			s = "y=" + format.format( alpha ) + " -- r**2=" + format.format( r2 );
		}				
		return s;
	}
	
	private void setChartTitle( LabeledChart labeledChart, String title ) {
		// The title uses 12-point bold, smaller than the 16-point label views placed below the
		// chart.
		LabelView chartTitle = new LabelView( title );
		chartTitle.setFont( new Font( "Courier New", Font.BOLD, 12 ) );
		labeledChart.setTopView( chartTitle );		
	}
		
   /**
    * Puts a legend for the chart's entries in the right-hand view, replacing any right view
    * already set, and returns it; histograms keep the library's default column count and font.
    */
   protected Legend addLegend(Chart chart, LabeledChart labeledChart) {
      Legend chartLegend = new Legend(chart);
      
      if( !(chart instanceof HistogramChart) ) {            
	      int count = 0;
	      Enumeration<?> enums = chartLegend.getEntries();
	      while (enums.hasMoreElements()) {
	         enums.nextElement();
	         ++count;
	      }
	
	      // One column per started block of 15 entries, by integer division: 14 entries give 1
	      // column, 15 give 2 and 40 give 3.
	      chartLegend.setMaxColumns( (count / 15) + 1 );
	      chartLegend.style.setFont("legend", new Font("Courier New", Font.PLAIN, 12));
      }
      labeledChart.setRightView(chartLegend);
      return chartLegend;
   }


   /**
    * Rebuilds the legend whenever the chart changes so its entries follow the data; the event
    * source must be a Chart or the cast throws.
    */
   class ChartLegendListener implements ChartListener {
      private LabeledChart labeledChart;

      public ChartLegendListener(LabeledChart labeledChart) {
         this.labeledChart = labeledChart;
      }

      public void chartChanged(EventObject e) {
         addLegend( (Chart)e.getSource(), labeledChart );
      }
   }
   
	/**
	 * Action names the host may poll through isActionEnabled and isActionSelected.
	 */
	private static String[] updateActions = {"save","saveAs", "pageSetup", "print", "printPreview",};
		
	public JComponent getActionHandler() {
		return this;
	}
	
	public String[] getUpdateActions() {
		return updateActions;
	}
	
	/**
	 * save follows the modified flag and pageSetup is always off; any other name in updateActions
	 * is on, and names not in it are off.
	 */
	public boolean isActionEnabled(String command) {
		if( "save".equals(command)) {
			return this.isModified();
		}
		
		if( "pageSetup".equals(command)) {
			return false;
		}

		String[] actions = getUpdateActions();
		for (String action : actions) {
			if (action.equals(command)) {
				return true;
			}
		}
		return false;		
	}
	
	/**
	 * Reports selected for every command, listed or not.
	 */
	public boolean isActionSelected(String command) {
		return true;
	}	
}
