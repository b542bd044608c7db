/*
 * Agreed time, its unit and the frequency of a dedicated line, all kept as text.
 */
package com.dh.wlzn.mellavik.entity.neworder;

import java.io.Serializable;

	public class SpecialLineTruck implements Serializable {
		public String TimeLiness;//约定时间数值
		public String TimeLinessUnit ;//约定时间单位
		public String FrequencyDays ;//周期天数
		public String FrequencyTimes ;//周期次数
}
