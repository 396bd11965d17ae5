package de.dfki.eyetracker.tetapi.v5;

import com4j.ComEnum;

/**
 * These enum values are returned as error values of
 * the tet hresult property.
 * 
 * 
 */
public enum TetHResults implements ComEnum {
	/**
	 * The function succeeded.
	 */
	ITF_S_OK(0),
	/**
	 * Unspecified error.
	 */
	ITF_E_FAIL(-2147467259),
	/**
	 * The server is not connected.
	 */
	ITF_E_TET_SERVERISNOTCONNECTED(-2147220991),
	/**
	 * A server communication failure occurred.
	 */
	ITF_E_TET_SERVERCOMMUNICATION(-2147220990),
	/**
	 * Failed to open a file.
	 */
	ITF_E_TET_FILEOPEN(-2147220989),
	/**
	 * Failed to read the requested data.
	 */
	ITF_E_TET_FILEREAD(-2147220988),
	/**
	 * A server error occurred.
	 */
	ITF_E_TET_INTERNAL(-2147220987),
	/**
	 * An out of memory condition has occurred.
	 */
	ITF_E_TET_MEMORY(-2147220986),
	/**
	 * A system error occurred.
	 */
	ITF_E_TET_CAMERA(-2147220985),
	/**
	 * A system error occurred.
	 */
	ITF_E_TET_DIODE(-2147220984),
	/**
	 * The system is locked.
	 */
	ITF_E_TET_LOCKEDSYSTEM(-2147220983),
	/**
	 * The calibration data is incompatible the calibration plot or the calibration format.
	 */
	ITF_E_TET_CALIBINCOMPATIBLEDATAFORMAT(-2147220982),
	/**
	 * Insufficient calibration data is available.
	 */
	ITF_E_TET_CALIBINSUFFICIENTDATA(-2147220981),
	/**
	 * No calibration data is available.
	 */
	ITF_E_TET_CALIBNODATASET(-2147220980),
	/**
	 * The operation is invalid in the current state.
	 */
	ITF_E_TET_INVALIDSTATE(-2147220979),
	/**
	 * The server version is incompatible with the client.
	 */
	ITF_E_TET_INCOMPATIBLESERVERVERSION(-2147220978),
	/**
	 * An unknown or invalid parameter has been supplied.
	 */
	ITF_E_TET_UNKNOWNORINVALIDPARAMETER(-2147220977),
	/**
	 * Failed to initialize product.
	 */
	ITF_E_TET_PROBINGHARDWARE(-2147220976),
	/**
	 * No product connected.
	 */
	ITF_E_TET_NOPRODUCTCONNECTED(-2147220975),
	/**
	 * FireWire support is missing.
	 */
	ITF_E_TET_MISSINGFIREWIRE(-2147220974),
	/**
	 * USB or serial support is missing.
	 */
	ITF_E_TET_MISSINGUSBORSERIAL(-2147220973),
	/**
	 * The configuration key cannot be found.
	 */
	ITF_E_TET_CONFIGKEYNOTPRESENT(-2147220972),
	/**
	 * The configuration key is read-only.
	 */
	ITF_E_TET_CONFIGKEYREADONLY(-2147220971),
	/**
	 * Cannot get the requested logging channel.
	 */
	ITF_E_TET_NOSUCHLOGGINGCHANNEL(-2147220970),
	/**
	 * Cannot get a TLS context.
	 */
	ITF_E_TET_CANNOTGETTLS(-2147220969),
	/**
	 * Some protocol extensions were not negotiated with the tracker.
	 */
	ITF_E_TET_MISSINGPROTOCOLEXTENSIONS(-2147220968),
	/**
	 * The requested function is not implemented.
	 */
	ITF_E_TET_NOTSUPPORTED(-2147220967),
	/**
	 * The protocol extension is not supported by the tracker.
	 */
	ITF_E_TET_PROTOCOLEXTENSIONNOTSUPPORTED(-2147220966),
	/**
	 * The caller is not authorized.
	 */
	ITF_E_TET_UNAUTHORIZED(-2147220965),
	/**
	 * Calibration has been aborted.
	 */
	ITF_E_TET_CALIBABORTED(-2147220964),
	/**
	 * The tracker does not accept user names for this realm.
	 */
	ITF_E_TET_UNKNOWNAUTHREALM(-2147220963),
	/**
	 * The tracker does not accept user names with this algorithm.
	 */
	ITF_E_TET_UNKNOWNAUTHALGORITHM(-2147220962),
	/**
	 * The requested experiment does not exist on the engine.
	 */
	ITF_E_TET_UNKNOWNEXPERIMENT(-2147220961),
	/**
	 * The DNS service discovery library is missing.
	 */
	ITF_E_TET_MISSINGDNSSDDLL(-2147220960),
	/**
	 * The client is already connected.
	 */
	ITF_E_CLIENT_CONNECTED(-2147220864),
	/**
	 * The client is not connected.
	 */
	ITF_E_CLIENT_NOTCONNECTED(-2147220863),
	/**
	 * Tracking has been stopped.
	 */
	ITF_E_CLIENT_STOPTRACKING(-2147220862),
	/**
	 * Internal fatal error.
	 */
	ITF_E_CLIENT_FATALINTERNALERROR(-2147220861),
	/**
	 * Internal error: Timeout.
	 */
	ITF_E_CLIENT_INTERNALTIMEOUT(-2147220860),
	/**
	 * Internal error: invalid asynchronous state.
	 */
	ITF_E_CLIENT_ASYNCSTATE(-2147220859),
	/**
	 * The time value is not supported.
	 */
	ITF_E_CLIENT_TTIMENOTSUPPORTED(-2147220858),
	/**
	 * The client is already tracking.
	 */
	ITF_E_CLIENT_TRACKING(-2147220857),
	/**
	 * The client is not tracking.
	 */
	ITF_E_CLIENT_NOTTRACKING(-2147220856),
	/**
	 * A function parameter contains an invalid (null) value.
	 */
	ITF_E_TRACKSTATUS_INVALIDPARAMETER(-2147220608),
	/**
	 * Fatal internal error in the tracker status object.
	 */
	ITF_E_TRACKSTATUS_FATALINTERNALERROR(-2147220607),
	/**
	 * The eye tracker is already calibrating.
	 */
	ITF_E_CALIBPROC_ISCALIBRATING(-2147220480),
	/**
	 * The eye tracker is not calibrating.
	 */
	ITF_E_CALIBPROC_ISNOTCALIBRATING(-2147220479),
	/**
	 * The monitor cannot be found.
	 */
	ITF_E_CALIBPROC_MONITORNOTFOUND(-2147220478),
	/**
	 * The calibration window is visible.
	 */
	ITF_E_CALIBPROC_WINDOWVISIBLE(-2147220477),
	/**
	 * The calibration window is not visible.
	 */
	ITF_E_CALIBPROC_WINDOWNOTVISIBLE(-2147220476),
	/**
	 * A function parameter contains an invalid (null) value.
	 */
	ITF_E_CALIBPROC_INVALIDPARAMETER(-2147220475),
	/**
	 * The operation is invalid.
	 */
	ITF_E_CALIBPROC_INVALIDOPERATION(-2147220474),
	/**
	 * Fatal internal error.
	 */
	ITF_E_CALIBPROC_FATALINTERNALERROR(-2147220473),
	/**
	 * The calibration has failed.
	 */
	ITF_E_CALIBPROC_CALIBRES_FAILED(-2147220472),
	/**
	 * The calibration has been interrupted.
	 */
	ITF_E_CALIBPROC_CALIBRES_INTERRUPTED(-2147220471),
	/**
	 * The calibration plot does not contain a calibration manager.
	 */
	ITF_E_CALIBPLOT_MANAGERNOTSET(-2147220352),
	/**
	 * A function parameter contains an invalid (null) value.
	 */
	ITF_E_CALIBPLOT_INVALIDPARAMETER(-2147220351),
	/**
	 * Fatal internal error.
	 */
	ITF_E_CALIBPLOT_FATALINTERNALERROR(-2147220350),
	/**
	 * The calibration manager data has not been initialized.
	 */
	ITF_E_CALIBMANAGER_CALIBNOTINIT(-2147220224),
	/**
	 * A function parameter contains an invalid (null) value.
	 */
	ITF_E_CALIBMANAGER_INVALIDPARAMETER(-2147220223),
	/**
	 * Fatal internal error.
	 */
	ITF_E_CALIBMANAGER_FATALINTERNALERROR(-2147220222);

	/**
	 * Values are fixed explicitly, so com4j maps by value, not by declaration order. Moving
	 * constants changes ordinal() but not the COM codes.
	 */
	private TetHResults(final int value) {
		this.value = value;
	}
	
	/**
	 * Failure codes are negative because their high severity bit is the sign bit of a 32-bit int.
	 * Within each group the codes run up by one, e.g. server codes from -2147220991 and client
	 * codes from -2147220864.
	 */
	private final int value;
	/**
	 * Lets com4j turn a returned HRESULT into the matching constant.
	 */
	@Override public int comEnumValue() { return value; }
}
