package com.caldalia.chart;

import com.caldalia.util.EQSUtilities;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Collection;

import lt.monarch.chart.Chart;
import lt.monarch.chart.SimpleHotSpotMap;
import lt.monarch.chart.legend.Legend;
import lt.monarch.chart.legend.NullLegendSymbol;
import lt.monarch.chart.swing.JChartPanel;
import lt.monarch.chart.view.LabeledChart;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * This is a specialized MultiChartPanel that knows how to create item panels.
 *
 */
public class ItemChartPanel extends MultiChartPanel
{

 /**
     * Class constructor.
     */
    public ItemChartPanel(ChartModel chartModel)
    {
        super(chartModel);
    }

    /**
     * Sets the displayed rows to all the rows.
     */
    public void doAllItemChart()
    {
        ItemChartModel itemChartModel=(ItemChartModel)getChartModel();
        if (itemChartModel==null) {
            return;
        }
        itemChartModel.initDisplayRows();
        updateChartPanels();
    }

    /**
     * Allows the user to interactively change the displayed rows and
     * the type of data used to display in the chart panel.
     */
    public void doChangeItemChart()
    {
        ItemChartModel itemChartModel=(ItemChartModel)getChartModel();
        if (itemChartModel==null) {
            return;
        }
        ItemChartDialog dialog=new ItemChartDialog(EQSUtilities.getJFrame(),itemChartModel);
        dialog.pack();
        dialog.setLocationRelativeTo(EQSUtilities.getJFrame());
        dialog.setVisible(true);
        if (dialog.getReturnValue()!=1) {
            return;
        }
        updateChartPanels();
    }

    /**
     * Change to the previous group of rows.
     */
    public void doPreviousItemChart()
    {
        ItemChartModel itemChartModel=(ItemChartModel)getChartModel();
        if (itemChartModel==null) {
            return;
        }
        itemChartModel.displayPrevious();
        updateChartPanels();
    }

    /**
     * Change to the next group of rows.
     */
    public void doNextItemChart()
    {
        ItemChartModel itemChartModel=(ItemChartModel)getChartModel();
        if (itemChartModel==null) {
            return;
        }
        itemChartModel.displayNext();
        updateChartPanels();
    }

    /**
     * Initialize the layout for the subpanels.
     */
    private void initializeLayout()
    {
        ItemChartModel itemChartModel=(ItemChartModel)chartModel;
        if (itemChartModel.isMultiFrame()) {
            int seriesCount=itemChartModel.getDisplayRowCount();
            int rowCount=1;
            int columnCount=1;
            if (seriesCount<=3) {
                rowCount=seriesCount;
            }
            else {
                rowCount=(int)Math.sqrt(itemChartModel.getDisplayRowCount());
                columnCount=rowCount;
                int diff=seriesCount-rowCount*columnCount;
                if (diff>0) {
                    if (diff<=rowCount) {
                        rowCount++;
                    }
                    else {
                        rowCount++;
                        columnCount++;
                    }
                }
            }
            setLayout(new GridLayout(rowCount,columnCount,5,5));
        }
        else {
            if (itemChartModel.hasTestCurve()) {
                setLayout(new GridLayout(1,2,5,5));
            }
            else {
                setLayout(new BorderLayout());
            }
        }
    }

    /**
     * Creates a JChartPanel showing the chart with the legend below it.
     */
    private JChartPanel createChartPanel(Legend legend, Chart chart)
    {
        LabeledChart labeledChart=new LabeledChart(chart);
        labeledChart.setBottomView(legend);
        JChartPanel chartPanel=new JChartPanel(labeledChart);
        chartPanel.setHotSpotMap(new SimpleHotSpotMap());
        return chartPanel;
    }

    /**
     * Add sub-panels for each of the displayed rows.  All the display rows can
     * be displayed in one big chart panel or a subpanel can be created for
     * each display row depending on chart configuration.
     */
    @Override
    protected void addChartPanels()
    {
        // ########## initialize layout ###################
        initializeLayout();
        Chart chart=null;
        JChartPanel chartPanel=null;
        ItemChartModel itemChartModel=(ItemChartModel)chartModel;
        // ########## create item chart ###################
        if (itemChartModel.isMultiFrame()) {
            int[] rows=itemChartModel.getDisplayRows();
            // ########## count total charts ##############
            int chartCount=rows.length;
            if (itemChartModel.hasTestCurve()) {
                chartCount++;
            }
            int n=(int)Math.sqrt(chartCount);
            // ########## layout n * n ####################
            if (chartCount==n*n) {
                setLayout(new GridLayout(n,n));
            }
            // ########## layout n * (n + 1) ##############
            else if (n*(n+1)>=chartCount) {
                setLayout(new GridLayout(n,n+1));
            }
            // ########## layout (n + 1) * (n + 1) ########
            else {
                setLayout(new GridLayout(n+1,n+1));
            }
            for (int row : rows) {
                // ########## set current row ################
                itemChartModel.setCurrentRow(row);
                chart=ChartFactory.createItemChart(itemChartModel);
                chartPanel=createChartPanel(createLegend(new int[]{row}),chart);
                add(chartPanel);
            }
            // ########## add test chart ######################
            if (itemChartModel.hasTestCurve()) {
                Chart testChart=ChartFactory.createTestItemChart(itemChartModel);
                JChartPanel testChartPanel=createChartPanel(createTestLegend(),testChart);
                add(testChartPanel);
            }
        }
        else {
            int[] rows=itemChartModel.getDisplayRows();
            chart=ChartFactory.createItemChart(itemChartModel);
            chartPanel=createChartPanel(createLegend(rows),chart);
            JChartPanel testChartPanel=null;
            if (itemChartModel.hasTestCurve()) {
                Chart testChart=ChartFactory.createTestItemChart(itemChartModel);
                testChartPanel=createChartPanel(createTestLegend(),testChart);
            }
            // ########## add the regular chart panel #############
            if (!itemChartModel.hasTestCurve()) {
                add(chartPanel);
            }
            // ########## add the regular and test chart panels ####
            else {
                GroupLayout thisLayout=new GroupLayout(this);
                this.setLayout(thisLayout);
                this.setPreferredSize(new java.awt.Dimension(400, 300));
                thisLayout.setVerticalGroup(thisLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(thisLayout.createParallelGroup().add(
                                GroupLayout.LEADING,
                                chartPanel,
                                0,
                                276,
                                Short.MAX_VALUE).add(
                                GroupLayout.LEADING,
                                testChartPanel,
                                0,
                                276,
                                Short.MAX_VALUE)).addContainerGap());
                thisLayout.setHorizontalGroup(thisLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(chartPanel, 0, 282, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.UNRELATED)
                        .add(testChartPanel, 0, 82, Short.MAX_VALUE).addContainerGap());
            }
        }
    }

    /**
     * Create a legend holding the names of the curves in the item chart.
     */
    private Legend createLegend(int[] rows)
    {
        ItemChartModel itemChartModel=(ItemChartModel)chartModel;
        Legend legend=new Legend();
        legend.setMaxColumns(5);
        int seriesCount=0;
        for (int row : rows) {
            String entry=itemChartModel.getItemName(row);
            if (itemChartModel.hasResponseCurve()) {
                Collection<AnnotatedChartDataModel2DEx> responseModels=itemChartModel.getResponseModels(row);
                seriesCount+=responseModels.size();
                if (responseModels.size()>1) {
                    entry+=String.format(",%d-%d=ICC", seriesCount-responseModels.size()+1, seriesCount);
                }
                else {
                    entry+=String.format(",%d=ICC", seriesCount);
                }
            }
            if (itemChartModel.hasInformationCurve()) {
                seriesCount++;
                entry+=String.format(",%d=IIC", seriesCount);
            }
            entry+=","+itemChartModel.getParaString(row);
            legend.addEntry(entry, new NullLegendSymbol());
        }
        return legend;
    }

    /**
     * Create a legend holding the names of the curves in the test item chart.
     */
    private Legend createTestLegend()
    {
        Legend testLegend=new Legend();
        testLegend.setMaxColumns(5);
        ItemChartModel itemChartModel=(ItemChartModel)chartModel;
        int seriesCount=0;
        if (itemChartModel.hasTestResponseCurve()) {
            if (itemChartModel.isTestAll()||itemChartModel.isTestBoth()) {
                seriesCount++;
                testLegend.addEntry(String.format("%d=All ICCs", seriesCount), new NullLegendSymbol());
            }
            if (itemChartModel.isTestSelected()||itemChartModel.isTestBoth()) {
                seriesCount++;
                testLegend.addEntry(String.format("%d=Selected ICCs", seriesCount), new NullLegendSymbol());
            }
        }
        if (itemChartModel.hasTestInformationCurve()) {
            if (itemChartModel.isTestAll()||itemChartModel.isTestBoth()) {
                seriesCount++;
                testLegend.addEntry(String.format("%d=All IICs", seriesCount), new NullLegendSymbol());
                if (itemChartModel.hasStandardErrorCurve()) {
                    seriesCount++;
                    testLegend.addEntry(String.format("%d=Standard Error", seriesCount), new NullLegendSymbol());
                }
            }
            if (itemChartModel.isTestSelected()||itemChartModel.isTestBoth()) {
                seriesCount++;
                testLegend.addEntry(String.format("%d=Selected IICs", seriesCount), new NullLegendSymbol());
                if (itemChartModel.hasStandardErrorCurve()) {
                    seriesCount++;
                    testLegend.addEntry(String.format("%d=Selected Standard Error", seriesCount), new NullLegendSymbol());
                }
            }
        }
        return testLegend;
    }

    /**
     * Rebuilds the chart panels from the current state of the item chart model.
     */
    private void updateChartPanels()
    {
        removeAll();
        addChartPanels();
        validate();
        repaint();
    }

    /**
     * Determines whether an action is enabled or disabled.
     * Returns true if the command is an "ItemChart" action;
     * otherwise defers to the superclass.
     *
     * @param command A command name.
     * @return True if the action or menu item is enabled; false if it
     * is disabled.
     */
    @Override
    public boolean isActionEnabled(String command)
    {
        if ("changeItemChart".equals(command)||"allItemChart".equals(command)||
            "previousItemChart".equals(command)||"nextItemChart".equals(command)) {
            return true;
        }
        return super.isActionEnabled(command);
    }

    /**
     * Specifies the actions that are fired when selections change in the view group.
     *
     * @return The superclass actions followed by the item chart actions.
     */
    @Override
    public String[] getUpdateActions()
    {
        String[] superActions=super.getUpdateActions();
        String actions[]=new String[superActions.length+itemChartActions.length];
        for (int i=0; i<superActions.length; i++) {
            actions[i]=superActions[i];
        }
        for (int i=0; i<itemChartActions.length; i++) {
            actions[superActions.length+i]=itemChartActions[i];
        }
        return actions;
    }

    private static String[] itemChartActions={"changeItemChart", "allItemChart",
        "previousItemChart", "nextItemChart"};
}
