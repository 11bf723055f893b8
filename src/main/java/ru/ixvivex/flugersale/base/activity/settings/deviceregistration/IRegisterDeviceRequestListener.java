package ru.ixvivex.flugersale.base.activity.settings.deviceregistration;

//Слушатель ответа регистрации устройства
public interface IRegisterDeviceRequestListener {}
