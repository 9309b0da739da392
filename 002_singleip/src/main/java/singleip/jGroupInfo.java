/*
 * Holds a group's model, position, id and status, plus LED and module status arrays sized by the
 * given counts and starting at zero.
 */
package singleip;

class jGroupInfo
{
    int m_iModel;
    int m_iPos;
    int m_iId;
    int m_iStatus;
    int m_iLedStatus[];
    int m_iModuleStatus[];

    public jGroupInfo(
        int iModel, int iPos, int iId, int iStatus,
        int iNumOfLed, int iNumOfModule)
    {
        m_iModel = iModel;
        m_iPos = iPos;
        m_iId = iId;
        m_iStatus = iStatus;
        m_iLedStatus = new int[iNumOfLed];
        m_iModuleStatus = new int[iNumOfModule];
    }
}
