package net.pellenor.sys;

/**
 * Gives the value of a parameter for a target, such as the download directory of target "default".
 */
public interface IParamTargetValueProvider
{
    String getParamTargetValue(UserContext userContext, String paramName, String target);
}
