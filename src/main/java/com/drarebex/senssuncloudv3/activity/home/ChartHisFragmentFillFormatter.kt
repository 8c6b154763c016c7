/*
 * Sets where a line's filled area ends: at the lowest value of the left axis, whatever data set is
 * drawn, so the fill reaches down to the bottom of that axis.
 */
package com.drarebex.senssuncloudv3.activity.home

import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet
import com.drarebex.senssuncloudv3.customview.MyLineChart

class ChartHisFragmentFillFormatter(private val chart : MyLineChart) : IFillFormatter {
    override fun getFillLinePosition(dataSet: ILineDataSet?, dataProvider: LineDataProvider?): Float {
        return chart.axisLeft.axisMinimum
    }
}
