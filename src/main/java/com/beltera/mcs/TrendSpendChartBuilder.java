/*
 * Builds a bar chart of monthly spending from TrendGraphData on a supplied BarChart and keeps
 * track of which bar is selected. The setters store the chart, data, colours, listener and
 * optional x-axis overrides, and each returns this for chaining. configureChart, styleLeftAxis and
 * configureXAxis then set up the chart, and build turns the y values into bar entries and sets the
 * data, visible range and scroll position. Selection lives in BarChartRenderer's static selected
 * entry and label, which build, selectByLabel and onValueSelected write, while lastSelectedValue
 * remembers the x of the last selected bar. setChart must come before any configuring call,
 * setGraphData before styleLeftAxis and build, and build before selectByLabel or
 * findInsightByLabel, which read the chart's data.
 */
package com.beltera.mcs;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.syleto.graph.myspend.charts.BarChart;
import com.syleto.graph.myspend.charts.BarLineChartBase;
import com.syleto.graph.myspend.charts.Chart;
import com.beltera.mcs.spendinsights.model.MonthlyInsight;
import com.beltera.mcs.spendinsights.model.TrendGraphData;
import com.beltera.mcs.spendinsights.utils.TrendMySpendGraphBuilder$NullPointerException;
import com.beltera.mcs.utils.OnDotAppUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * configureChart registers this object as the chart's value-selected listener, so bar taps arrive
 * in onValueSelected; onNothingSelected does nothing.
 */
public class TrendSpendChartBuilder implements com.syleto.graph.myspend.listener.OnChartValueSelectedListener {

    /**
     * Every configuring, building and selecting method reads this field without a null check, so
     * setChart has to run first.
     */
    private BarChart chart;
    /**
     * The y values, x-axis labels and monthly insights are all read with the same index, so the
     * three lists are expected to line up: entry i, label i and insight i describe the same month.
     */
    private TrendGraphData graphData;
    private Context context;

    /**
     * These are boxed so that an unset pair stays null. build checks the positive pair for null to
     * choose between a gradient and a single resource colour, and uses the negative pair for bars
     * whose value is below zero.
     */
    private Integer positiveColorStart, positiveColorEnd, negativeColorStart, negativeColorEnd;

    /**
     * onInsightUpdated(true, insight) is called on this listener each time a tap selects a
     * different bar.
     */
    private MonthlyInsightListener insightListener;

    /**
     * All of these stay null until their setters run; build applies only the non-null ones, after
     * configureXAxis has set its own values.
     */
    private Integer xAxisDefault, xAxisLabelCount, xAxisMinimum, xAxisMaximum, xAxisGranularity;

    /**
     * build passes this both to OnDotAppUtils.getCurrencySymbol and to the dataset's
     * CurrencyValueFormatter.
     */
    private String legendLabel;

    /**
     * Holds the x of the bar last selected by a tap or by selectByLabel; -1 marks that nothing has
     * been selected yet, since bar x values start at 0.
     */
    private float lastSelectedValue = -1f;

    /**
     * When true, build ends with a 1000 ms ease-in-out animation before redrawing.
     */
    private boolean animated;

    /**
     * Only the context is taken here. It is used for the colour lookups in configureChart and
     * build, so it must not be null by then.
     */
    public TrendSpendChartBuilder(Context context) {
        this.context = context;
    }

    /**
     * Stored for build, which hands it to the x axis setTextColor and so replaces the colour
     * configureXAxis set.
     */
    public TrendSpendChartBuilder setXAxisDefault(int xAxisDefault) {
        try {
            this.xAxisDefault = xAxisDefault;
            return this;
        } catch (TrendMySpendGraphBuilder$NullPointerException ignored) {
            return null;
        }
    }

    /**
     * Integer.parseInt("0") is 0, so the start colour is stored along with the end colour. build
     * uses the pair for bars with values of zero or more and for the dataset gradient.
     */
    public TrendSpendChartBuilder setPositiveColors(int positiveColorStart, int positiveColorEnd) {
        if (Integer.parseInt("0") == 0) {
            this.positiveColorStart = Integer.valueOf(positiveColorStart);
        }
        this.positiveColorEnd = Integer.valueOf(positiveColorEnd);
        return this;
    }

    /**
     * Stores the pair the same way as setPositiveColors; build gives it to each bar whose y value
     * is below zero.
     */
    public TrendSpendChartBuilder setNegativeColors(int negativeColorStart, int negativeColorEnd) {
        if (Integer.parseInt("0") == 0) {
            this.negativeColorStart = Integer.valueOf(negativeColorStart);
        }
        this.negativeColorEnd = Integer.valueOf(negativeColorEnd);
        return this;
    }

    /**
     * Only the reference is kept, so changes made to the data object after this call show up in
     * later builds and label lookups.
     */
    public TrendSpendChartBuilder setGraphData(TrendGraphData trendGraphData) {
        try {
            this.graphData = trendGraphData;
            return this;
        } catch (TrendMySpendGraphBuilder$NullPointerException ignored) {
            return null;
        }
    }

    /**
     * Switches the chart to a software layer before storing it; the stored chart is the one every
     * later call configures.
     */
    public TrendSpendChartBuilder setChart(BarChart barChart) {
        try {
            // software layer
            barChart.setLayerType(1, null);
            this.chart = barChart;
            return this;
        } catch (TrendMySpendGraphBuilder$NullPointerException ignored) {
            return null;
        }
    }

    /**
     * onValueSelected calls the stored listener directly, so one should be set before the user can
     * tap a bar.
     */
    public TrendSpendChartBuilder setInsightListener(MonthlyInsightListener monthlyInsightListener) {
        try {
            this.insightListener = monthlyInsightListener;
            return this;
        } catch (TrendMySpendGraphBuilder$NullPointerException ignored) {
            return null;
        }
    }

    /**
     * build applies this through the x axis setLabelCount, and only when it is not null.
     */
    public TrendSpendChartBuilder setXAxisLabelCount(int labelCount) {
        try {
            this.xAxisLabelCount = Integer.valueOf(labelCount);
            return this;
        } catch (TrendMySpendGraphBuilder$NullPointerException ignored) {
            return null;
        }
    }

    /**
     * build applies this through the x axis setAxisMinimum, and only when it is not null.
     */
    public TrendSpendChartBuilder setXAxisMinimum(int min) {
        try {
            this.xAxisMinimum = Integer.valueOf(min);
            return this;
        } catch (TrendMySpendGraphBuilder$NullPointerException ignored) {
            return null;
        }
    }

    /**
     * build applies this through the x axis setAxisMaximum, and only when it is not null.
     */
    public TrendSpendChartBuilder setXAxisMaximum(int max) {
        try {
            this.xAxisMaximum = Integer.valueOf(max);
            return this;
        } catch (TrendMySpendGraphBuilder$NullPointerException ignored) {
            return null;
        }
    }

    /**
     * build applies this through the x axis setGranularity, and only when it is not null.
     */
    public TrendSpendChartBuilder setXAxisGranularity(int granularity) {
        try {
            this.xAxisGranularity = Integer.valueOf(granularity);
            return this;
        } catch (TrendMySpendGraphBuilder$NullPointerException ignored) {
            return null;
        }
    }

    /**
     * Only build reads this, so it must be set before build to take effect.
     */
    public TrendSpendChartBuilder setAnimated(boolean animated) {
        try {
            this.animated = animated;
            return this;
        } catch (TrendMySpendGraphBuilder$NullPointerException ignored) {
            return null;
        }
    }

    /**
     * Only build reads this, turning it into a currency symbol for the bar value formatter.
     */
    public TrendSpendChartBuilder setLegendLabel(String legendLabel) {
        try {
            this.legendLabel = legendLabel;
            return this;
        } catch (TrendMySpendGraphBuilder$NullPointerException ignored) {
            return null;
        }
    }

    /**
     * Needs setChart and a non-null context first. The fixed sequence is: listener, background
     * color, touch on, grid background off, scaling off, both y axes disabled, x axis enabled,
     * highlight on tap, no highlight on drag, legend disabled, no bar shadow, values above bars,
     * bar radius, selected-bar text colors, description disabled, and at most 12 visible values.
     */
    public TrendSpendChartBuilder configureChart() {
        // The flag and step locals steer control. A nonzero step picks the branch that fetches the
        // next chart part and resets step to 0 and stepFlag to "0"; stepFlag "0" then picks the
        // branch that makes the call and sets step nonzero again. The result is that every call in
        // the list runs once, in order.
        Chart baseChart = this.chart;
        String flag = "0";
        int parsed = Integer.parseInt("0");
        String altFlag = "5";
        BarLineChartBase lineChart = null;
        TrendSpendChartBuilder listenerOwner;
        int step;
        String stepFlag;
        if (parsed != 0) {
            stepFlag = "0";
            step = 11;
            listenerOwner = null;
        } else {
            // Registering this here is what routes bar selections to onValueSelected.
            baseChart.setOnChartValueSelectedListener(this);
            step = 9;
            listenerOwner = this;
            stepFlag = "5";
        }
        View chartView;
        Context colorContext;
        if (step != 0) {
            chartView = listenerOwner.chart;
            colorContext = this.context;
            stepFlag = "0";
            step = 0;
        } else {
            step += 5;
            chartView = null;
            colorContext = null;
        }
        if (Integer.parseInt(stepFlag) != 0) {
            step += 4;
        } else {
            // Needs the context, because ContextCompat.getColor resolves color_app_background from
            // it.
            chartView.setBackgroundColor(ContextCompat.getColor(colorContext, R.color.color_app_background));
            step += 12;
            stepFlag = "5";
        }
        int textColor = 1;
        BarChart barChart;
        boolean enabled;
        if (step != 0) {
            barChart = this.chart;
            enabled = true;
            stepFlag = "0";
            step = 0;
        } else {
            step += 5;
            barChart = null;
            enabled = false;
        }
        if (Integer.parseInt(stepFlag) != 0) {
            step += 8;
        } else {
            barChart.setTouchEnabled(enabled);
            barChart = this.chart;
            step += 15;
            stepFlag = "5";
        }
        TrendSpendChartBuilder scaleOwner;
        int count;
        if (step != 0) {
            barChart.setDrawGridBackground(false);
            scaleOwner = this;
            stepFlag = "0";
            count = 0;
        } else {
            count = step + 12;
            scaleOwner = null;
        }
        if (Integer.parseInt(stepFlag) != 0) {
            count += 4;
        } else {
            scaleOwner.chart.setScaleEnabled(false);
            count += 14;
            stepFlag = "5";
        }
        com.syleto.graph.myspend.components.ComponentBase axisRight;
        if (count != 0) {
            axisRight = this.chart.getAxisRight();
            stepFlag = "0";
            count = 0;
        } else {
            count += 10;
            axisRight = null;
        }
        TrendSpendChartBuilder leftAxisOwner;
        if (Integer.parseInt(stepFlag) != 0) {
            count += 4;
            leftAxisOwner = null;
        } else {
            axisRight.setEnabled(false);
            count += 8;
            leftAxisOwner = this;
            stepFlag = "5";
        }
        com.syleto.graph.myspend.components.ComponentBase axisLeft;
        if (count != 0) {
            axisLeft = leftAxisOwner.chart.getAxisLeft();
            stepFlag = "0";
            count = 0;
        } else {
            count += 13;
            axisLeft = null;
        }
        Chart plainChart;
        if (Integer.parseInt(stepFlag) != 0) {
            count += 11;
            plainChart = null;
        } else {
            axisLeft.setEnabled(false);
            plainChart = this.chart;
            count += 5;
            stepFlag = "5";
        }
        if (count != 0) {
            plainChart.getXAxis().setEnabled(true);
            stepFlag = "0";
            count = 0;
        } else {
            count += 14;
        }
        BarChart highlightChart;
        boolean highlightEnabled;
        if (Integer.parseInt(stepFlag) != 0) {
            count += 15;
            highlightChart = null;
            highlightEnabled = false;
        } else {
            highlightChart = this.chart;
            count += 10;
            highlightEnabled = true;
            stepFlag = "5";
        }
        if (count != 0) {
            // Tap highlighting is on here and drag highlighting is turned off in the next step, so
            // selection follows taps rather than drags.
            highlightChart.setHighlightPerTapEnabled(highlightEnabled);
            highlightChart = this.chart;
            stepFlag = "0";
            count = 0;
        } else {
            count += 4;
        }
        TrendSpendChartBuilder legendOwner;
        if (Integer.parseInt(stepFlag) != 0) {
            count += 11;
            legendOwner = null;
        } else {
            highlightChart.setHighlightPerDragEnabled(false);
            count += 4;
            legendOwner = this;
            stepFlag = "5";
        }
        com.syleto.graph.myspend.components.ComponentBase legend;
        if (count != 0) {
            legend = legendOwner.chart.getLegend();
            stepFlag = "0";
            count = 0;
        } else {
            count += 5;
            legend = null;
        }
        BarChart shadowChart;
        if (Integer.parseInt(stepFlag) != 0) {
            count += 14;
            shadowChart = null;
        } else {
            // The legend is hidden, so legendLabel only reaches the chart through the value
            // formatter set in build.
            legend.setEnabled(false);
            shadowChart = this.chart;
            count += 13;
            stepFlag = "5";
        }
        TrendSpendChartBuilder valueOwner;
        if (count != 0) {
            shadowChart.setDrawBarShadow(false);
            valueOwner = this;
            stepFlag = "0";
            count = 0;
        } else {
            count += 8;
            valueOwner = null;
        }
        if (Integer.parseInt(stepFlag) != 0) {
            count += 4;
        } else {
            valueOwner.chart.setDrawValueAboveBar(true);
            count += 6;
            stepFlag = "5";
        }
        BarChart radiusChart;
        float radiusDp;
        int radiusStep;
        if (count != 0) {
            radiusChart = this.chart;
            radiusDp = 10.0F;
            stepFlag = "0";
            radiusStep = 0;
        } else {
            radiusStep = count + 11;
            radiusDp = 1.0F;
            radiusChart = null;
        }
        int radiusPx;
        if (Integer.parseInt(stepFlag) != 0) {
            radiusStep += 8;
            radiusPx = 1;
        } else {
            // The 10.0F goes through ChartUtils.convertDpToPixel and is truncated to int before setBarRadius.
            radiusPx = (int) chartutils.ChartUtils.convertDpToPixel(radiusDp);
            radiusStep += 6;
            stepFlag = "5";
        }
        int colorStep;
        if (radiusStep != 0) {
            // radiusPx is the truncated pixel value from the step before, so any fractional pixel
            // is dropped from the radius.
            radiusChart.setBarRadius(radiusPx);
            radiusChart = this.chart;
            stepFlag = "0";
            colorStep = 0;
        } else {
            colorStep = radiusStep + 11;
        }
        Context textContext;
        int textColorRes;
        if (Integer.parseInt(stepFlag) != 0) {
            colorStep += 15;
            textContext = null;
            textColorRes = 1;
        } else {
            textContext = this.context;
            textColorRes = R.color.color_app_text;
            colorStep += 11;
            stepFlag = "5";
        }
        Context amountContext;
        int amountStep;
        if (colorStep != 0) {
            // Resolves color_app_text from the context; it becomes the first of the two colours
            // handed to setSelectedBarTextColor below.
            textColor = ContextCompat.getColor(textContext, textColorRes);
            amountContext = this.context;
            stepFlag = "0";
            amountStep = 0;
        } else {
            amountStep = colorStep + 12;
            amountContext = null;
        }
        int finalStep;
        if (Integer.parseInt(stepFlag) != 0) {
            finalStep = amountStep + 11;
        } else {
            // The selected bar gets two colours: the app text colour resolved above and the
            // positive amount colour resolved here from the same context.
            radiusChart.setSelectedBarTextColor(textColor,
                    ContextCompat.getColor(amountContext, R.color.transaction_detail_positive_amount_color));
            finalStep = amountStep + 12;
            stepFlag = "5";
        }
        com.syleto.graph.myspend.components.ComponentBase description;
        if (finalStep != 0) {
            description = this.chart.getDescription();
            stepFlag = "0";
            finalStep = 0;
        } else {
            finalStep += 10;
            description = null;
        }
        TrendSpendChartBuilder countOwner;
        if (Integer.parseInt(stepFlag) != 0) {
            finalStep += 7;
            countOwner = null;
            altFlag = stepFlag;
        } else {
            description.setEnabled(false);
            finalStep += 13;
            countOwner = this;
        }
        if (finalStep != 0) {
            // countOwner is this on the path taken, so the cap of 12 visible values is set on the
            // stored chart.
            countOwner.chart.setMaxVisibleValueCount(12);
            finalStep = 0;
        } else {
            finalStep += 7;
            flag = altFlag;
        }
        int lastStep;
        if (Integer.parseInt(flag) != 0) {
            lastStep = finalStep + 12;
        } else {
            lineChart = this.chart;
            lastStep = finalStep + 11;
        }
        // Scaling and grid background were already switched off earlier; these last two calls
        // repeat that on the same chart before this is returned for chaining.
        if (lastStep != 0) {
            lineChart.setScaleEnabled(false);
            lineChart = this.chart;
        }
        lineChart.setDrawGridBackground(false);
        return this;
    }

    /**
     * Needs setChart and setGraphData first. All calls below run in a fixed order: grid lines, maximum,
     * minimum, axis line, grid width, text colour, label count, and then the currency formatter.
     */
    public TrendSpendChartBuilder styleLeftAxis() {
        // Uses the same step and flag alternation as configureChart, with each if/else pair taking
        // the branch that holds the axis call.
        BarLineChartBase lineChart = this.chart;
        String flag = "0";
        int parsed = Integer.parseInt("0");
        String altFlag = "4";
        int step = 0;
        int nextStep;
        com.syleto.graph.myspend.components.YAxis axis;
        String stepFlag;
        if (parsed != 0) {
            nextStep = 7;
            axis = null;
            stepFlag = "0";
        } else {
            axis = lineChart.getAxisLeft();
            axis.setDrawGridLines(false);
            nextStep = 12;
            stepFlag = "4";
        }
        if (nextStep != 0) {
            // The maximum is graphData's highest total spend, and the minimum 0.0f right after.
            axis.setAxisMaximum(this.graphData.getHighestTotalSpend());
            stepFlag = "0";
            nextStep = 0;
        } else {
            nextStep += 6;
        }
        if (Integer.parseInt(stepFlag) != 0) {
            nextStep += 5;
        } else {
            // build draws negative spends as positive bar heights, so a floor of 0 leaves room for
            // every bar. The ceiling comes from graphData's highest total spend.
            axis.setAxisMinimum(0.0f);
            nextStep += 3;
            stepFlag = "4";
        }
        if (nextStep != 0) {
            axis.setDrawAxisLine(false);
            stepFlag = "0";
        } else {
            step = nextStep + 6;
        }
        if (Integer.parseInt(stepFlag) != 0) {
            step += 10;
            altFlag = stepFlag;
        } else {
            axis.setGridLineWidth(0.5f);
            step += 11;
        }
        if (step != 0) {
            axis.setTextColor(-7829368);
        } else {
            flag = altFlag;
        }
        if (Integer.parseInt(flag) == 0) {
            axis.setLabelCount(5, true);
        }
        // The symbol comes from OnDotAppUtils.getCurrencySymbol, called here with a different
        // argument from the legendLabel that build passes for bar values.
        axis.setValueFormatter(new com.syleto.graph.myspend.formatter.CurrencyAxisFormatter(OnDotAppUtils.getCurrencySymbol("")));
        return this;
    }

    /**
     * Puts the x axis at the bottom and installs the month-label formatter. onValueSelected reads
     * that formatter back through getValueFormatter() to label the selected bar.
     */
    public TrendSpendChartBuilder configureXAxis() {
        try {
            String flag = "0";
            // Control follows the same step and flag alternation, so every axis call below runs in
            // order before the formatter is installed.
            Chart baseChart = this.chart;
            int parsed = Integer.parseInt("0");
            String altFlag = "30";
            int step;
            String stepFlag;
            com.syleto.graph.myspend.components.XAxis xAxis;
            if (parsed != 0) {
                step = 11;
                stepFlag = "0";
                xAxis = null;
            } else {
                xAxis = baseChart.getXAxis();
                xAxis.setPosition(com.syleto.graph.myspend.components.XAxis.XAxisPosition.BOTTOM);
                stepFlag = "30";
                step = 13;
            }
            int nextStep = 0;
            if (step != 0) {
                xAxis.setDrawGridLines(false);
                stepFlag = "0";
                step = 0;
            } else {
                step += 14;
            }
            if (Integer.parseInt(stepFlag) != 0) {
                step += 14;
                altFlag = stepFlag;
            } else {
                xAxis.setDrawAxisLine(true);
                step += 12;
            }
            if (step != 0) {
                xAxis.setTextSize(14.0f);
            } else {
                nextStep = step + 9;
                flag = altFlag;
            }
            if (Integer.parseInt(flag) != 0) {
                nextStep += 14;
            } else {
                // build may later replace this colour with xAxisDefault if that setter was called.
                xAxis.setTextColor(-7829368);
                nextStep += 8;
            }
            if (nextStep != 0) {
                xAxis.setAxisLineWidth(1.0f);
            }
            // Maps an x value to its month label
            xAxis.setValueFormatter(new com.syleto.graph.myspend.formatter.ValueFormatter() {
                // Truncates the x value to int and takes it modulo the label count, so labels
                // repeat past the end. With 12 labels, 2.7 reads label 2 and 13.0 reads label 1.
                // An empty label list makes the modulo divide by zero, which throws
                // ArithmeticException.
                @Override
                public String getFormattedValue(float value) {
                    String labelFlag = "0";
                    try {
                        TrendSpendChartBuilder builder = TrendSpendChartBuilder.this;
                        int labelStep;
                        String labelStepFlag;
                        List<String> labels;
                        if (Integer.parseInt("0") != 0) {
                            labelStep = 10;
                            value = 1.0f;
                            labelStepFlag = "0";
                            labels = null;
                        } else {
                            // The labels are read from graphData on every call, so a later
                            // setGraphData changes the labels without reinstalling the formatter.
                            labels = builder.graphData.getXAxisLabelValues();
                            labelStep = 11;
                            labelStepFlag = "13";
                        }
                        int fallback = 1;
                        int index;
                        TrendSpendChartBuilder owner;
                        if (labelStep != 0) {
                            index = (int) value;
                            owner = TrendSpendChartBuilder.this;
                        } else {
                            owner = null;
                            labelFlag = labelStepFlag;
                            index = 1;
                        }
                        // labelFlag is still "0" on this path, so the divisor is the label list
                        // size rather than fallback.
                        return labels.get(index % (Integer.parseInt(labelFlag) == 0
                                ? owner.graphData.getXAxisLabelValues().size() : fallback));
                    } catch (TrendMySpendGraphBuilder$NullPointerException ignored) {
                        return null;
                    }
                }
            });
            return this;
        } catch (TrendMySpendGraphBuilder$NullPointerException ignored) {
            return null;
        }
    }

    public TrendSpendChartBuilder build() {
        // One bar per y value is added in index order, so each entry's x equals its index and
        // matches the label and insight at that index.
        ArrayList entries = new ArrayList<>();
        TrendGraphData data;
        if (Integer.parseInt("0") != 0) {
            entries = null;
            data = null;
        } else {
            data = this.graphData;
        }
        // These are read by index alongside the y values, so there must be at least as many
        // insights as y values.
        List<MonthlyInsight> monthlyInsights = data.getMonthlyInsights();
        int step = 0;
        int index = 0;
        int dataStep;
        while (true) {
            // The size is read again on each pass and the loop ends when index reaches it; with no
            // y values, no entries are made.
            int size = this.graphData.getYAxisGraphValues().size();
            dataStep = 10;
            int offset = 1;
            if (index >= size) {
                break;
            }
            float x;
            // The y value is cast to Float, so the list must hold Float objects. The insight at
            // the same index becomes the entry's data, which findInsightByLabel and
            // onValueSelected read back.
            data.BarEntry entry = new data.BarEntry(x = index, (Float) this.graphData.getYAxisGraphValues().get(index),
                    monthlyInsights.get(index), monthlyInsights.get(index).isFutureMonth(), false,
                    new model.GradientColor(this.positiveColorStart, this.positiveColorEnd));
            TrendGraphData current;
            if (Integer.parseInt("0") != 0) {
                current = null;
                entry = null;
            } else {
                current = this.graphData;
                dataStep = 15;
            }
            // A negative value replaces the entry with one built from its absolute value, the true
            // flag and the negative gradient. For example, -250.0 becomes a bar 250.0 high in the
            // negative colours.
            if ((Float) (dataStep != 0 ? current.getYAxisGraphValues().get(index) : null) < 0.0f) {
                entry = new data.BarEntry(x, (Float) this.graphData.getYAxisGraphValues().get(index) * -1.0f,
                        monthlyInsights.get(index), monthlyInsights.get(index).isFutureMonth(), true,
                        new model.GradientColor(this.negativeColorStart, this.negativeColorEnd));
            }
            // When a negative replacement was made, it is the entry added here, so the selection
            // logic below works on the same object the dataset holds.
            entries.add(entry);
            int lastIndex;
            TrendSpendChartBuilder owner;
            if (Integer.parseInt("0") != 0) {
                lastIndex = 1;
                owner = null;
            } else {
                owner = this;
                lastIndex = index;
            }
            // With 6 or more values, the last entry and the label at its index are passed to
            // BarChartRenderer. With fewer than 6, the second-to-last entry and label are passed instead.
            if (lastIndex == owner.graphData.getYAxisGraphValues().size() - 1
                    && this.graphData.getYAxisGraphValues().size() >= 6) {
                com.syleto.graph.myspend.renderer.BarChartRenderer.setSelectedEntry(entry);
                com.syleto.graph.myspend.renderer.BarChartRenderer.setSelectedLabel((Integer.parseInt("0") != 0 ? null : this.graphData.getXAxisLabelValues()).get(index));
            } else if (index == this.graphData.getYAxisGraphValues().size() - 1
                    && this.graphData.getYAxisGraphValues().size() < 6) {
                // entries already holds index + 1 items here, so the test against index - 1 always
                // passes. With 4 values this passes entries.get(2). With a single value, previous
                // is held at 0 so that single entry is passed.
                int entryCount = entries.size();
                int previous = Math.max(index - 1, 0);
                if (entryCount > previous) {
                    com.syleto.graph.myspend.renderer.BarChartRenderer.setSelectedEntry((data.Entry) entries.get(previous));
                }
                TrendGraphData labelSource = this.graphData;
                int labelOffset;
                List<String> labels;
                if (Integer.parseInt("0") != 0) {
                    labelOffset = 0;
                    labels = null;
                } else {
                    labels = labelSource.getXAxisLabelValues();
                    labelOffset = 1;
                    offset = index;
                }
                // offset was set to index above, so this reads labels.get(index - 1), or index 0
                // for a single value, the label of the entry passed just before.
                com.syleto.graph.myspend.renderer.BarChartRenderer.setSelectedLabel(labels.get(Math.max(offset - labelOffset, 0)));
            }
            index++;
        }
        // All entries go into one dataset with an empty label; selectByLabel and
        // findInsightByLabel read it back as data set 0.
        data.BarDataSet dataSet = new data.BarDataSet(entries, "");
        int parsed = Integer.parseInt("0");
        String flag = "19";
        String stepFlag;
        int setStep;
        if (parsed != 0) {
            stepFlag = "0";
            setStep = 13;
            dataSet = null;
        } else {
            // The same step and flag alternation runs each dataset call in turn: icons off, values
            // off, shadow colour 0, highlight alpha 0, then the currency formatter and a text size
            // of 12.
            dataSet.setDrawIcons(false);
            setStep = 5;
            stepFlag = "19";
        }
        if (setStep != 0) {
            dataSet.setDrawValues(false);
            stepFlag = "0";
            setStep = 0;
        } else {
            setStep += 4;
        }
        int colorStep;
        if (Integer.parseInt(stepFlag) != 0) {
            colorStep = setStep + 13;
        } else {
            dataSet.setBarShadowColor(0);
            colorStep = setStep + 8;
            stepFlag = "19";
        }
        int formatStep;
        if (colorStep != 0) {
            // An alpha of 0 makes the library's own highlight overlay transparent.
            dataSet.setHighLightAlpha(0);
            stepFlag = "0";
            formatStep = 0;
        } else {
            formatStep = colorStep + 8;
        }
        if (Integer.parseInt(stepFlag) != 0) {
            formatStep += 9;
        } else {
            String label;
            // label is legendLabel, used both as the formatter's label argument and for the
            // currency symbol lookup; the 2 is passed through unchanged.
            dataSet.setValueFormatter(new com.syleto.graph.myspend.formatter.CurrencyValueFormatter(2, label = this.legendLabel, OnDotAppUtils.getCurrencySymbol(label)));
            formatStep += 5;
        }
        if (formatStep != 0) {
            dataSet.setValueTextSize(12.0f);
        }
        // A one-pair gradient list is used only when both positive colours were set; otherwise
        // every bar gets color_app_text from the context.
        if (this.positiveColorStart != null && this.positiveColorEnd != null) {
            List gradients = new ArrayList<>();
            if (Integer.parseInt("0") != 0) {
                gradients = null;
            } else {
                gradients.add(new model.GradientColor(this.positiveColorStart.intValue(), this.positiveColorEnd.intValue()));
            }
            dataSet.setGradientColors(gradients);
        } else {
            dataSet.setColor(ContextCompat.getColor(this.context, R.color.color_app_text));
        }
        ArrayList dataSets = new ArrayList<>();
        String dataFlag;
        if (Integer.parseInt("0") != 0) {
            dataFlag = "0";
            dataStep = 8;
            dataSets = null;
        } else {
            dataSets.add(dataSet);
            dataFlag = "19";
        }
        data.BarData barData;
        // dataStep is 10 here, the value set at the top of the last loop pass, so BarData is
        // created even when there were no y values.
        if (dataStep != 0) {
            barData = new data.BarData(dataSets);
            dataFlag = "0";
        } else {
            step = dataStep + 7;
            barData = null;
        }
        int widthStep;
        if (Integer.parseInt(dataFlag) != 0) {
            widthStep = step + 6;
            flag = dataFlag;
            barData = null;
        } else {
            // widthStep becomes 2 because step is still 0, so the bar width and highlight calls
            // that follow both run.
            barData.setValueTextSize(14.0f);
            widthStep = step + 2;
        }
        if (widthStep != 0) {
            barData.setBarWidth(0.62f);
            flag = "0";
        }
        if (Integer.parseInt(flag) == 0) {
            barData.setHighlightEnabled(true);
        }
        // Each x-axis override applies only if its setter was called. They run after
        // configureXAxis. xAxisDefault goes through setTextColor, the same method configureXAxis calls with
        // -7829368, so a set value replaces that one.
        if (this.xAxisLabelCount != null) {
            this.chart.getXAxis().setLabelCount(this.xAxisLabelCount);
        }
        if (this.xAxisMinimum != null) {
            this.chart.getXAxis().setAxisMinimum(this.xAxisMinimum);
        }
        if (this.xAxisMaximum != null) {
            this.chart.getXAxis().setAxisMaximum(this.xAxisMaximum);
        }
        if (this.xAxisGranularity != null) {
            this.chart.getXAxis().setGranularity(this.xAxisGranularity);
        }
        if (this.xAxisDefault != null) {
            this.chart.getXAxis().setTextColor(this.xAxisDefault);
        }
        Chart baseChart = this.chart;
        TrendSpendChartBuilder dataOwner;
        if (Integer.parseInt("0") != 0) {
            dataOwner = null;
        } else {
            // The data is set only after every dataset and x-axis setting is in place.
            baseChart.setData(barData);
            dataOwner = this;
        }
        // The minimum and maximum are set to the same number, which fixes the visible x span. More
        // than 6 insights give a 6.15-unit window; otherwise the window is 6.0 units, so a few
        // months still take up a six-slot width.
        if (dataOwner.graphData.getMonthlyInsights().size() > 6) {
            BarLineChartBase lineChart = this.chart;
            if (Integer.parseInt("0") == 0) {
                lineChart.setVisibleXRangeMaximum(6.15f);
            }
            this.chart.setVisibleXRangeMinimum(6.15f);
        } else {
            BarLineChartBase lineChart = this.chart;
            if (Integer.parseInt("0") == 0) {
                lineChart.setVisibleXRangeMaximum(6.0f);
            }
            this.chart.setVisibleXRangeMinimum(6.0f);
        }
        // Moves toward x equal to the label count, one past the last bar at x = count - 1. With 12
        // labels it targets 12, bringing the latest months into view.
        this.chart.moveViewToX((Integer.parseInt("0") != 0 ? null : this.graphData.getXAxisLabelValues()).size());
        if (this.animated) {
            this.chart.animate(1000, animation.Easing.EASE_IN_OUT);
        }
        // invalidate forces a redraw with the new data, selection and visible range.
        this.chart.invalidate();
        return this;
    }

    /**
     * Selects the bar whose x-axis label exactly equals label. A null label, one shorter than
     * three characters or one not in the list leaves everything as it is. Unlike onValueSelected,
     * the listener is not notified. With labels [Jan, Feb, Mar], "Feb" gives index 1, entry x 1.0
     * and lastSelectedValue 1.0. build must run first, because the chart's BarData is read.
     */
    public void selectByLabel(String label) {
        if (label != null) {
            int length = label.length();
            int step = 3;
            if (length >= 3) {
                TrendGraphData data = this.graphData;
                String flag = "0";
                int parsed = Integer.parseInt("0");
                View view = null;
                List<String> labels;
                String key;
                if (parsed != 0) {
                    labels = null;
                    key = null;
                } else {
                    labels = data.getXAxisLabelValues();
                    // substring(0, length) is the whole label, so the match is exact equality
                    // through indexOf.
                    key = label.substring(0, label.length());
                }
                int indexOf = labels.indexOf(key);
                if (indexOf > -1) {
                    Chart baseChart = this.chart;
                    int parsedAgain = Integer.parseInt("0");
                    String altFlag = "11";
                    String stepFlag;
                    List dataSets;
                    if (parsedAgain != 0) {
                        step = 8;
                        stepFlag = "0";
                        dataSets = null;
                    } else {
                        dataSets = ((data.BarData) baseChart.getData()).getDataSets();
                        stepFlag = "11";
                    }
                    data.DataSet dataSet;
                    // step starts at 3, so this branch runs and reads data set 0, the single set
                    // that build created.
                    if (step != 0) {
                        dataSet = (data.BarDataSet) dataSets.get(0);
                        stepFlag = "0";
                        step = 0;
                    } else {
                        step += 9;
                        dataSet = null;
                    }
                    if (Integer.parseInt(stepFlag) != 0) {
                        step += 7;
                        altFlag = stepFlag;
                    } else {
                        // The entry index equals the label index because build adds one entry per
                        // label position, in order.
                        com.syleto.graph.myspend.renderer.BarChartRenderer.setSelectedEntry(dataSet.getEntryForIndex(indexOf));
                        step += 11;
                    }
                    String selectedLabel;
                    if (step != 0) {
                        selectedLabel = label.substring(0, label.length());
                    } else {
                        selectedLabel = null;
                        flag = altFlag;
                    }
                    if (Integer.parseInt(flag) == 0) {
                        com.syleto.graph.myspend.renderer.BarChartRenderer.setSelectedLabel(selectedLabel);
                        view = this.chart;
                    }
                    view.invalidate();
                    // Storing the entry's x here means onValueSelected skips a later tap on this
                    // same bar.
                    this.lastSelectedValue = com.syleto.graph.myspend.renderer.BarChartRenderer.getSelectedEntry().getX();
                }
            }
        }
    }

    /**
     * Looks a month up the same way selectByLabel does and returns the MonthlyInsight that build
     * attached to that bar as entry data. It returns null for a null label, one shorter than three
     * characters, or one not in the label list. Nothing is selected or redrawn.
     */
    public MonthlyInsight findInsightByLabel(String label) {
        data.DataSet noDataSet = null;
        if (label != null && label.length() >= 3) {
            TrendGraphData data = this.graphData;
            String key;
            List<String> labels;
            if (Integer.parseInt("0") != 0) {
                key = null;
                labels = null;
            } else {
                labels = data.getXAxisLabelValues();
                key = label.substring(0, label.length());
            }
            int indexOf = labels.indexOf(key);
            if (indexOf > -1) {
                Chart baseChart = this.chart;
                int step;
                List dataSets;
                if (Integer.parseInt("0") != 0) {
                    step = 13;
                    dataSets = null;
                } else {
                    dataSets = ((data.BarData) baseChart.getData()).getDataSets();
                    step = 15;
                }
                // step is 15 on this path, so the entry comes from data set 0 rather than from
                // noDataSet.
                return (MonthlyInsight) ((data.BarEntry) (step != 0 ? (data.BarDataSet) dataSets.get(0) : noDataSet).getEntryForIndex(indexOf)).getData();
            }
        }
        return null;
    }

    /**
     * Handles a tap on a bar: the label comes from the x-axis formatter, the entry and label go to
     * BarChartRenderer, and the entry's MonthlyInsight goes to the listener. A null entry is
     * ignored. With 12 labels, a tap on the bar at x 3.0 makes label 3 the selected label.
     */
    @Override
    public void onValueSelected(data.Entry entry, highlight.Highlight highlight) {
        String flag = "0";
        if (entry != null) {
            try {
                // A tap on a bar whose getX() equals the last stored value returns here, so the
                // listener fires once per change. lastSelectedValue starts at -1, so a first
                // selection with getX() of 0 or more always passes. selectByLabel also stores this
                // value, so a later tap on the bar it selected is ignored.
                if (entry.getX() == this.lastSelectedValue) {
                    return;
                }
                Chart baseChart = this.chart;
                int parsed = Integer.parseInt("0");
                String altFlag = "25";
                float selectedX = 1.0f;
                TrendSpendChartBuilder owner = null;
                int step;
                String stepFlag;
                float value;
                com.syleto.graph.myspend.formatter.ValueFormatter formatter;
                if (parsed != 0) {
                    step = 12;
                    stepFlag = "0";
                    value = 1.0f;
                    formatter = null;
                } else {
                    // Reads back the formatter that configureXAxis installed, so configureXAxis
                    // must have run for the label to resolve.
                    formatter = baseChart.getXAxis().getValueFormatter();
                    value = entry.getX();
                    stepFlag = "25";
                    step = 11;
                }
                int nextStep = 0;
                if (step != 0) {
                    com.syleto.graph.myspend.renderer.BarChartRenderer.setSelectedLabel(formatter.getFormattedValue(value));
                    com.syleto.graph.myspend.renderer.BarChartRenderer.setSelectedEntry(entry);
                    stepFlag = "0";
                    step = 0;
                } else {
                    step += 13;
                }
                MonthlyInsight monthlyInsight;
                if (Integer.parseInt(stepFlag) != 0) {
                    step += 13;
                    monthlyInsight = null;
                    altFlag = stepFlag;
                } else {
                    // This data is the MonthlyInsight that build stored in each entry.
                    monthlyInsight = (MonthlyInsight) entry.getData();
                    step += 9;
                }
                MonthlyInsightListener monthlyInsightListener;
                if (step != 0) {
                    monthlyInsightListener = this.insightListener;
                } else {
                    nextStep = step + 13;
                    flag = altFlag;
                    monthlyInsightListener = null;
                    monthlyInsight = null;
                }
                if (Integer.parseInt(flag) != 0) {
                    nextStep += 10;
                } else {
                    // flag is still "0" here, so the listener is called with true and the tapped
                    // month's insight.
                    monthlyInsightListener.onInsightUpdated(true, monthlyInsight);
                    nextStep += 8;
                }
                if (nextStep != 0) {
                    selectedX = entry.getX();
                    owner = this;
                }
                // Always reached with owner set to this, storing the entry's getX() for the repeat
                // check above.
                owner.lastSelectedValue = selectedX;
                // Refreshes the chart after the renderer's selection has changed.
                this.chart.notifyDataSetChanged();
            } catch (TrendMySpendGraphBuilder$NullPointerException ignored) {
            }
        }
    }

    /**
     * Leaves the renderer's selection and lastSelectedValue untouched, so tapping empty space
     * keeps the previous bar selected.
     */
    @Override
    public void onNothingSelected() {
    }
}
