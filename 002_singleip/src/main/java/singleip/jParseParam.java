/*
 * Splits a comma-separated string into fields with an extra empty field for a trailing comma. The
 * fields are counted in a first pass and copied out in a second.
 */
package singleip;

class jParseParam {
	//////////////////////////////////////////////////////////////////////////////
	// Constructor / Initializor method section
	//////////////////////////////////////////////////////////////////////////////
	int m_iNumOfParam;
	String[] m_sParam;

	jParseParam(String s) {
		// Null or empty input leaves the count at 0 and m_sParam null, which is why callers check
		// getParams() against null.
		if (s == null) return ;
		if (s.length() == 0) return ;

		// Calc number of parameters
		String sTemp = new String(s);
		int iIndex;
		boolean bStop = false;
		// Counts the commas plus one. For "a,b," the loop advances to "b,", then to "", and stops
		// there, giving 3 fields.
		while (!bStop) {
			if ((iIndex = sTemp.indexOf(",")) != -1) {
				if (iIndex < sTemp.length()) {
					sTemp = sTemp.substring(iIndex+1);
				}
				else {
					bStop = true;
				}
			}
			else {
				bStop = true;
			}
			m_iNumOfParam++;
		}

		// Parse parameter
		m_sParam = new String[m_iNumOfParam];
		sTemp = new String(s);
		bStop = false;
		int iParamIndex = 0;
		while (!bStop) {
			if ((iIndex = sTemp.indexOf(",")) != -1) {
				// The field is the text before the comma; the remainder after it is parsed next,
				// so "a,b," yields "a", "b" and "".
				m_sParam[iParamIndex] = sTemp.substring(0, iIndex);
				if (iIndex < sTemp.length()) {
					sTemp = sTemp.substring(iIndex+1);
				}
				else {
					bStop = true;
				}
			}
			else {
				m_sParam[iParamIndex] = sTemp;
				bStop = true;
			}
			iParamIndex++;
		}
	}

	int getNumOfParam() {
		return m_iNumOfParam;
	}

	String[] getParams() {
		return m_sParam;
	}
}
